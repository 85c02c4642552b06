package com.di.dslr.EditorPart.Activities;

import android.view.MotionEvent;
import android.view.View;

class FrameTouchListener implements View.OnTouchListener {
    final FrameActivity activity;

    FrameTouchListener(FrameActivity frameActivity) {
        this.activity = frameActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean bRet = false;
        switch (motionEvent.getAction()) {
            case 0:
                activity.compareImage.setVisibility(0);
                bRet = true;
                break;
            case 1:
            case 3:
                activity.compareImage.setVisibility(8);
                bRet = true;
                break;
        }
        return bRet;
    }
}
