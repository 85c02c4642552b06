/*
 * Shows the activity's comparison image while a finger is held on the view, and hides it when the
 * finger lifts or the gesture is cancelled.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.MotionEvent;
import android.view.View;

class StickerTouchListener implements View.OnTouchListener {
    final StickerActivity activity;

    StickerTouchListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean bRet = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.compareImage.setVisibility(View.VISIBLE);
                // Consuming the down event keeps the matching up or cancel event coming here, so
                // the image is hidden again.
                bRet = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.compareImage.setVisibility(View.GONE);
                bRet = true;
                break;
        }
        return bRet;
    }
}
