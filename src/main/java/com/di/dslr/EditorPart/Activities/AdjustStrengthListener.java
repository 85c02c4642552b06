/*
 * Reruns the activity's applyAllFilters on every progress change of the attached seek bar, whether
 * the user or code caused it; the touch tracking callbacks are left empty.
 */
package com.di.dslr.EditorPart.Activities;

import android.widget.SeekBar;

class AdjustStrengthListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustActivity activity;

    AdjustStrengthListener(AdjustActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.applyAllFilters();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
