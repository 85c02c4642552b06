/*
 * On tap, forces the soft keyboard open for the activity's editor and hides the font and colour
 * list panels.
 */
package com.di.dslr.EditorPart.Activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardClickListener implements View.OnClickListener {
    final TextActivity activity;

    KeyboardClickListener(TextActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as DoneClickListener
        // does with hideSoftInputFromWindow.
        inputMethodManager.showSoftInput(activity.editText, InputMethodManager.SHOW_FORCED);
        activity.fontListLayout.setVisibility(View.GONE);
        activity.colorListLayout.setVisibility(View.GONE);
    }
}
