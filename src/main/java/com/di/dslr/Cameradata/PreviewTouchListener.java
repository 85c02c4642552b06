/*
 * Passes every preview touch to the pinch detector, then to the drag detector, then to the
 * activity's onOverlayTouch, and always consumes it so the view keeps receiving the whole gesture.
 */
package com.di.dslr.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
	final CameraActivity activity;
	final ScaleGestureDetector scaleDetector;
	final GestureDetector gestureDetector;

	PreviewTouchListener(CameraActivity activity, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
		this.activity = activity;
		this.scaleDetector = scaleDetector;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		activity.onOverlayTouch(event);
		return true;
	}
}
