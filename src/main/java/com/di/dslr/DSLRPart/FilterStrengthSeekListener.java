/*
 * Listens to a seek bar, re-pixelates the activity's image on each move, and then shows the
 * activity's pixelatedBitmap in pixelateOriginalImage.
 */
package com.di.dslr.DSLRPart;

import android.widget.SeekBar;

class FilterStrengthSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DslrActivity activity;

    FilterStrengthSeekListener(DslrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Strength grows with the distance from the midpoint 100. Progress 100 gives 20, and
        // progress 40 or 160 gives 80.
        int distance = Math.abs(progress - 100);
        this.activity.pixelateImage(20 + distance);

        this.activity.pixelateOriginalImage.setImageBitmap(this.activity.pixelatedBitmap);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
