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
            case 0:
                activity.compareImageView.setVisibility(View.VISIBLE);
                bRet = true;
                break;
            case 1:
            case 3:
                activity.compareImageView.setVisibility(View.GONE);
                bRet = true;
                break;
        }
        return bRet;
    }
}
