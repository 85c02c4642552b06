/*
 * Switches the text dialog to the font picker by showing fontListLayout and hiding
 * colorListLayout, then hides the soft keyboard attached to editText's window; it mirrors
 * ColorButtonClickListener with the panels swapped.
 */
package com.di.dslr.EditorPart.Activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FontStyleClickListener implements View.OnClickListener {
    final TextActivity activity;

    FontStyleClickListener(TextActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.fontListLayout.setVisibility(View.VISIBLE);
        activity.colorListLayout.setVisibility(View.GONE);

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
    }
}
