/*
 * Press-and-hold comparison for the text screen: the comparison image view is shown on touch down
 * and hidden on touch up or cancel.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.MotionEvent;
import android.view.View;

class TextTouchListener implements View.OnTouchListener {
    final TextActivity activity;

    TextTouchListener(TextActivity textActivity) {
        this.activity = textActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean bRet = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.compareImageView.setVisibility(View.VISIBLE);
                // Returning true claims the gesture, so the up or cancel event that hides the view
                // reaches this listener.
                bRet = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.compareImageView.setVisibility(View.GONE);
                bRet = true;
                break;
        }
        return bRet;
    }
}
