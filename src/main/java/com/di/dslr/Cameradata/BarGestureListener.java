/*
 * Handles gestures on a seek bar: a double tap puts the bar back to initialProgress and refreshes
 * the activity, unless a scroll has begun. The one-slot isScrolling array is shared with
 * BarTouchListener, which clears it when the finger lifts, so a drag never ends in a reset.
 */
package com.di.dslr.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

// Double tap puts a bar back to where it started
class BarGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CameraActivity activity;
	final SeekBar bar;
	final int initialProgress;
	final boolean[] isScrolling;

	BarGestureListener(CameraActivity activity, SeekBar bar, int initialProgress, boolean[] isScrolling) {
		this.activity = activity;
		this.bar = bar;
		this.initialProgress = initialProgress;
		this.isScrolling = isScrolling;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (!isScrolling[0]) {
			bar.setProgress(initialProgress);
			activity.updateUi();
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return true; // The bar does not take the second tap
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		isScrolling[0] = true;
		return false;
	}
}
