/*
 * Switches the text dialog to its colour palette by hiding the soft keyboard tied to editText's
 * window, showing colorListLayout and hiding fontListLayout, so only one picker panel is open.
 */
package com.di.dslr.EditorPart.Activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ColorButtonClickListener implements View.OnClickListener {
    final TextActivity activity;

    ColorButtonClickListener(TextActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
        activity.colorListLayout.setVisibility(View.VISIBLE);
        activity.fontListLayout.setVisibility(View.GONE);
    }
}
