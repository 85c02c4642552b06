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
