/*
 * Forwards every progress change of the seek bar, whether the user or code caused it, to the
 * activity's applyTemp; the touch start and stop callbacks do nothing.
 */
package com.di.dslr.EditorPart.Activities;

import android.widget.SeekBar;

class AdjustProgressListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustActivity activity;


    AdjustProgressListener(AdjustActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.applyTemp();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
