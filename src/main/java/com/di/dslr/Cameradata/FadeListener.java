/*
 * When the band overlay's fade animation ends, hides the overlay view and clears
 * cameraView.overlayShown so the camera view knows it is gone; start and repeat do nothing.
 */
package com.di.dslr.Cameradata;

import android.view.View;
import android.view.animation.Animation;

// Hides the band overlay once it has faded out
class FadeListener implements Animation.AnimationListener {
	final CameraActivity activity;

	FadeListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.overlayView.setVisibility(View.GONE);
		CameraActivity.cameraView.overlayShown = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
