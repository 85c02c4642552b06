/*
 * Maps the seek bar's progress to the point size of the activity's pixelateView.
 */
package com.di.dslr.DSLRPart;

import android.widget.SeekBar;

class PointSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DslrActivity activity;

    PointSizeSeekListener(DslrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset keeps a minimum size of 30. Progress 0 gives 30, and progress 50 gives 80.
        this.activity.pixelateView.setPOINTSIZE(30 + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
