/*
 * Shows radialCompareImage while a finger is held on the view this listener is attached to, and
 * hides the image again on release or cancel.
 */
package com.di.dslr.DSLRPart;

import android.view.MotionEvent;
import android.view.View;

class PressVisibilityListener implements View.OnTouchListener {
    final DslrActivity activity;

    PressVisibilityListener(DslrActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, so the matching UP or CANCEL reaches
        // this listener. GONE also frees the image's layout space.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.radialCompareImage.setVisibility(View.VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activity.radialCompareImage.setVisibility(View.GONE);
                return true;
            default:
                return false;
        }
    }
}
