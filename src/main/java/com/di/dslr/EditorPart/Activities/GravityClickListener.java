/*
 * Each tap moves the editor and the preview to the next text alignment, from right to left to
 * centre and back to right. The button icon is changed to match the new alignment.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.di.dslr.R;

class GravityClickListener implements View.OnClickListener {

    final TextActivity activity;
    final TextView preview;

    GravityClickListener(TextActivity activity, TextView preview) {
        this.activity    = activity;
        this.preview=preview;
    }
    @Override
    public void onClick(View v) {
        // gravityMode 0 means centre, 1 right and 2 left, and each branch sets the next mode. For
        // example, 0 becomes 1 and sets RIGHT. Any value outside 0 to 2 leaves everything
        // unchanged.
        if (activity.gravityMode == 0) {
            activity.gravityMode = 1;
            activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_align_right));
            activity.editText.setGravity(Gravity.RIGHT);
            preview.setGravity(Gravity.RIGHT);
        } else if (activity.gravityMode == 1) {
            activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_align_left));
            activity.editText.setGravity(Gravity.LEFT);
            preview.setGravity(Gravity.LEFT);
            activity.gravityMode = 2;
        } else if (activity.gravityMode == 2) {
            activity.gravityMode = 0;
            activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_aligncenter));
            activity.editText.setGravity(Gravity.CENTER);
            preview.setGravity(Gravity.CENTER);
        }
    }
}
