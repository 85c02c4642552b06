/*
 * Refreshes the camera activity's UI on every progress change of a bar, whether it comes from the
 * user or from code; touch start and stop do nothing.
 */
package com.di.dslr.Cameradata;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final CameraActivity activity;

	SeekBarListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.updateUi();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
