/*
 * Shows the activity's compareImage while a finger is down on the view this listener is attached
 * to, and hides it again on release or cancel, giving a press-and-hold comparison.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.MotionEvent;
import android.view.View;

class AdjustTouchListener implements View.OnTouchListener {
    final AdjustActivity activity;
    AdjustTouchListener(AdjustActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            // Returning true claims the gesture, so the later UP or CANCEL is delivered here.
            case MotionEvent.ACTION_DOWN: {
                this.activity.compareImage.setVisibility(View.VISIBLE);
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.activity.compareImage.setVisibility(View.GONE);
                return true;
            }

            default:
                return false;

        }
    }
}
