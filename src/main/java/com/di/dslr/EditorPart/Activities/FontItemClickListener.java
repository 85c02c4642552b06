/*
 * Loads the font file at the tapped list position from the app's assets and applies that typeface
 * to the editor, the preview and the activity's currentTypeface field.
 */
package com.di.dslr.EditorPart.Activities;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FontItemClickListener implements AdapterView.OnItemClickListener{

    final TextActivity activity;
    final TextView preview;

    FontItemClickListener(TextActivity activity, TextView preview) {
        this.activity    = activity;
        this.preview=preview;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fontFiles directly, so the font list must keep the same order and
        // length as that array.
        activity.currentTypeface = Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[position]);
        activity.editText.setTypeface(activity.currentTypeface);
        preview.setTypeface(activity.currentTypeface);
    }
}
