/*
 * Turns a pinch on the preview into a rangeBar change: the growth of the span since the last
 * event, as a share of the preview height, times the bar's max, so spreading the fingers widens
 * the band.
 */
package com.di.dslr.Cameradata;

import android.view.ScaleGestureDetector;
import android.widget.SeekBar;

// Pinch widens or narrows the sharp band
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final CameraActivity activity;

	ScaleListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		SeekBar bar = CameraActivity.rangeBar;
		float change = (detector.getCurrentSpan() - detector.getPreviousSpan()) / CameraActivity.cameraView.getHeight();
		bar.setProgress(bar.getProgress() + Math.round(change * bar.getMax()));
		activity.updateUi();
		return true;
	}
}
