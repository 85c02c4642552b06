/*
 * Reloads the activity's thumbnail whenever the seek bar moves.
 */
package com.di.dslr.DSLRPart;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DslrActivity activity;

    ProgressSeekListener(DslrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is read from blurRadiusSeekBar rather than from the callback's progress, and
        // the +1 means progress 0 requests 1.
        this.activity.loadThumbnail(this.activity.blurRadiusSeekBar.getProgress() + 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
