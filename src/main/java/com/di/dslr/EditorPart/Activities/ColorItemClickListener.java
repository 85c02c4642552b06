/*
 * Applies the colour tapped in a list to the editor and the preview, and stores it in the
 * activity's textColor field.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final TextActivity activity;
    final TextView preview;

    ColorItemClickListener(TextActivity activity, TextView preview) {
        this.activity = activity;
        this.preview = preview;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be boxed Integer colour values, or this cast throws
        // ClassCastException.
        activity.textColor = (int)parent.getItemAtPosition(position);
        activity.editText.setTextColor(activity.textColor);
        preview.setTextColor(activity.textColor);
    }
}
