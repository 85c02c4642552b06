/*
 * Feeds each touch on a bar to its GestureDetector, and clears the shared isScrolling flag when
 * the finger lifts so that the next double tap can reset the bar again.
 */
package com.di.dslr.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class BarTouchListener implements View.OnTouchListener {
	final CameraActivity activity;
	final boolean[] isScrolling;
	final GestureDetector detector;

	BarTouchListener(CameraActivity activity, boolean[] isScrolling, GestureDetector detector) {
		this.activity = activity;
		this.isScrolling = isScrolling;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean doubleTap = detector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			isScrolling[0] = false;
		}
		return doubleTap; // Else the bar keeps its own drag
	}
}
