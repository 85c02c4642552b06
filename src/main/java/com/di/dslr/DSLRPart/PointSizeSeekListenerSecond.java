/*
 * Maps the seek bar's progress to the point size of the activity's blurView, using the same offset
 * as PointSizeSeekListener.
 */
package com.di.dslr.DSLRPart;

import android.widget.SeekBar;

class PointSizeSeekListenerSecond implements SeekBar.OnSeekBarChangeListener {
    final DslrActivity activity;

    PointSizeSeekListenerSecond(DslrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shifted by 30, so 0 gives 30 and 20 gives 50.
        this.activity.blurView.setPOINTSIZE(30 + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
