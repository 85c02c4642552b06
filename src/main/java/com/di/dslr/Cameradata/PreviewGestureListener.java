/*
 * Turns a vertical drag on the preview into a positionBar change: distanceY as a share of the
 * preview height, times the bar's max, so 100 px of 1000 on max 100 moves it by 10.
 */
package com.di.dslr.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

// Dragging on the preview moves the sharp band
class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CameraActivity activity;

	PreviewGestureListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		SeekBar bar = CameraActivity.positionBar;
		float change = distanceY / CameraActivity.cameraView.getHeight();
		bar.setProgress(bar.getProgress() + Math.round(change * bar.getMax()));
		activity.updateUi();
		return true;
	}
}
