/*
 * A click plays the shutter sound, shows the flash view fading out over 300 ms, and hands this
 * listener to cameraView.capture; onPictureTaken then saves the bitmap it is given as a JPEG under
 * activity.saveDir.
 */
package com.di.dslr.Cameradata;

import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.io.File;

// Shutter and save: sound, flash, then saves the picture the renderer reads back
class ShutterClickListener implements View.OnClickListener {
	final CameraActivity activity;
	final MediaActionSound sound;
	final View flash;

	ShutterClickListener(CameraActivity activity, MediaActionSound sound, View flash) {
		this.activity = activity;
		this.sound = sound;
		this.flash = flash;
	}

	@Override
	public void onClick(View v) {
		sound.play(MediaActionSound.SHUTTER_CLICK);
		AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(300);
		// fillAfter keeps the flash at alpha 0 once the fade ends, even though the view itself
		// stays VISIBLE.
		fade.setFillAfter(true);
		flash.setVisibility(View.VISIBLE);
		flash.startAnimation(fade);
		CameraActivity.cameraView.capture(this);
	}

	void onPictureTaken(Bitmap picture) {
		// With baseName "IMG_1" the file is IMG_1_tiltshift.jpg; without a baseName, the name is
		// TiltShift_ followed by the current time in milliseconds.
		String name = CameraActivity.baseName != null ? CameraActivity.baseName + "_tiltshift"
				: "TiltShift_" + System.currentTimeMillis();
		// mkdirs creates the folder and any missing parents before the write, and does nothing
		// when they already exist.
		activity.saveDir.mkdirs();
		activity.saveBitmap(new File(activity.saveDir, name + ".jpg"), picture);
	}
}
