/*
 * Runs a camera screen that shows a live preview or a loaded image through a CameraView, with four
 * seek bars that control focus position, blur, focus range and saturation. initViews binds the
 * views and attaches the listeners, then calls updateUi. updateUi turns each bar's progress into a
 * CameraView field and shows one of two button sets, depending on whether an image is loaded. The
 * open button starts a picker, and onActivityResult decodes the result, hands it to CameraView and
 * tries to find the source folder and base name for later saves. Many fields are static, so their
 * values are shared through the class rather than held by one activity instance.
 */
package com.di.dslr.Cameradata;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.di.dslr.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraActivity extends android.support.v7.app.AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Toggled on each camera switch; the 180 degree turn of the image or preview happens only when
	 * it goes from false to true.
	 */
	public static boolean flipped = false;
	public static CameraView cameraView;
	private FrameLayout cameraContainer;
	OverlayView overlayView;
	private LinearLayout seekLayout;
	private LinearLayout seekTitle;
	private LinearLayout seekPanels;
	public static SeekBar positionBar;
	public static SeekBar blurBar;
	public static SeekBar rangeBar;
	public static SeekBar saturationBar;
	private TextView positionLabel;
	private TextView rangeLabel;
	private TextView saturationLabel;
	private TextView blurLabel;
	private MediaActionSound shutterSound;
	private ImageView openButton;
	private ImageView settingButton;
	private ImageView closeButton;
	private ImageView rotateButton;
	private ImageView rotateCameraButton;
	private ImageView switchButton;
	public static boolean videoPickMode = false;
	public static File photoFile; // Last file a bitmap was saved to
	/**
	 * Default save folder; saveDir falls back to it when an image is closed or when a picked
	 * file's folder cannot be used.
	 */
	public static File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	public File saveDir = dcimDir;
	/**
	 * Picked file name without its extension, or null when it could not be resolved.
	 */
	public static String baseName = null;
	/**
	 * Running fade of the overlay, kept so that a new touch can cancel it.
	 */
	AlphaAnimation overlayFadeAnimation;

	private void initViews() {
		// Init all views
		cameraView = (CameraView) findViewById(R.id.cameraView);
		cameraContainer = (FrameLayout) findViewById(R.id.camera_container);
		overlayView = (OverlayView) findViewById(R.id.overlayView);
		seekLayout = (LinearLayout) findViewById(R.id.seek);
		seekPanels = (LinearLayout) findViewById(R.id.ll_Seek_Panels);
		seekTitle = (LinearLayout) findViewById(R.id.ll_Seek_Title);

		positionBar = (SeekBar) findViewById(R.id.sb_Position);
		blurBar = (SeekBar) findViewById(R.id.sb_Blur);
		rangeBar = (SeekBar) findViewById(R.id.sb_Range);
		saturationBar = (SeekBar) findViewById(R.id.sb_Saturation);

		// Progress is set before any listener is attached, so these starting values fire no
		// SeekBarListener. Through updateUi, 450 gives focusPosition -0.1, 500 gives blurRadius
		// 0.125, 100 gives focusRange 0.1 and 500 gives saturation 1.0.
		positionBar.setProgress(450);
		blurBar.setProgress(500);
		rangeBar.setProgress(100);
		saturationBar.setProgress(500);

		SeekBar[] seekBars = { blurBar, positionBar, rangeBar, saturationBar };

		for (SeekBar bar : seekBars) {
			bar.setOnSeekBarChangeListener(new SeekBarListener(this));
		}

		positionLabel = (TextView) findViewById(R.id.tv_Position);
		rangeLabel = (TextView) findViewById(R.id.tv_Range);
		saturationLabel = (TextView) findViewById(R.id.tv_Saturation);
		blurLabel = (TextView) findViewById(R.id.tv_Blur);

		positionLabel.setOnClickListener(this);
		rangeLabel.setOnClickListener(this);
		saturationLabel.setOnClickListener(this);
		blurLabel.setOnClickListener(this);

		seekBars = new SeekBar[] { blurBar, positionBar, rangeBar,
				saturationBar };

		for (SeekBar bar : seekBars) {
			// One-element array, so the gesture listener and touch listener of the same bar share
			// one mutable flag; each bar gets a fresh flag.
			final boolean[] isScrolling = { false };

			// The progress captured here is the starting value set above, not a later one.
			final GestureDetector scrollDetector = new GestureDetector(
					new BarGestureListener(this, bar, bar.getProgress(),
							isScrolling));

			bar.setOnTouchListener(new BarTouchListener(this, isScrolling,
					scrollDetector));
		}

		// Sound is loaded here and released in onDestroy.
		shutterSound = new MediaActionSound();
		shutterSound.load(MediaActionSound.SHUTTER_CLICK);

		// One listener serves both the photo and save buttons.
		ShutterClickListener shutterClickListener = new ShutterClickListener(
				this, shutterSound, findViewById(R.id.flashView));
		findViewById(R.id.photo).setOnClickListener(shutterClickListener);
		findViewById(R.id.save).setOnClickListener(shutterClickListener);

		openButton = (ImageView) findViewById(R.id.open);
		openButton.setOnClickListener(this);

		settingButton = (ImageView) findViewById(R.id.setting);
		settingButton.setOnClickListener(this);

		closeButton = (ImageView) findViewById(R.id.close);
		closeButton.setOnClickListener(this);

		rotateButton = (ImageView) findViewById(R.id.rotate);
		rotateButton.setOnClickListener(this);

		// Preview touches feed both a pinch-scale detector and a general gesture detector.
		cameraView.setOnTouchListener(new PreviewTouchListener(this,
				new ScaleGestureDetector(this,
						new ScaleListener(this)), new GestureDetector(this,
						new PreviewGestureListener(this))));

		overlayView.setVisibility(View.VISIBLE);

		Picasso.with(CameraActivity.this).load(R.drawable.gallery).into(
				CameraActivity.this.openButton);

		// These camera controls are shown or hidden by updateUi, which runs last and needs every
		// view above already bound.
		rotateCameraButton = (ImageView) findViewById(R.id.camera_Rotate);
		switchButton = (ImageView) findViewById(R.id.camera_Switch);
		rotateCameraButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);

		// Init UI
		updateUi();
	}

	/**
	 * Maps progress linearly: position p becomes p*0.002-1, so 0 gives -1.0 and 1000 gives 1.0;
	 * blur is p/4000, range p/1000, saturation p/500. With a loaded image, close, rotate and save
	 * are shown and camera rotate, switch and photo are hidden; without one it is the reverse.
	 */
	final void updateUi() {
		cameraView.focusPosition = (positionBar.getProgress() * 0.001f * 2) - 1;
		cameraView.blurRadius = (blurBar.getProgress() * 0.001f) / 4;
		cameraView.focusRange = (rangeBar.getProgress() * 0.001f);
		cameraView.saturation = (saturationBar.getProgress() * 0.001f * 2);
		overlayView.invalidate();
		if (cameraView.loadedImage != null) {
			closeButton.setVisibility(View.VISIBLE);
			rotateButton.setVisibility(View.VISIBLE);

			this.rotateCameraButton.setVisibility(View.GONE);
			this.switchButton.setVisibility(View.GONE);
			findViewById(R.id.save).setVisibility(View.VISIBLE);
			findViewById(R.id.photo).setVisibility(View.GONE);
		} else {
			closeButton.setVisibility(View.GONE);
			rotateButton.setVisibility(View.GONE);

			this.rotateCameraButton.setVisibility(View.VISIBLE);
			this.switchButton.setVisibility(View.VISIBLE);
			findViewById(R.id.photo).setVisibility(View.VISIBLE);
			findViewById(R.id.save).setVisibility(View.GONE);
		}

		// A render is requested only for a loaded image; for the live camera nothing is requested
		// here.
		if (cameraView.loadedImage != null)
			cameraView.requestRender();

	}

	/**
	 * Hides every bar and resets every label colour, so the onClick tab cases can then show
	 * exactly one bar and highlight one label.
	 */
	private void resetSeekBars() {
		positionBar.setVisibility(View.GONE);
		blurBar.setVisibility(View.GONE);
		rangeBar.setVisibility(View.GONE);
		saturationBar.setVisibility(View.GONE);
		positionLabel.setTextColor(getResources().getColor(R.color.text_color));
		rangeLabel.setTextColor(getResources().getColor(R.color.text_color));
		saturationLabel.setTextColor(getResources()
				.getColor(R.color.text_color));
		blurLabel.setTextColor(getResources().getColor(R.color.text_color));
	}

	/**
	 * With a loaded image, the source bitmap is copied with a 90 degree rotation and set back on
	 * the view. Otherwise the preview rotation grows by 90 with no wrapping, so four taps leave it
	 * at 360.
	 */
	private void rotateImage() {

			if (cameraView.loadedImage != null && cameraView.sourceBitmap != null) {

				Matrix matrix = new Matrix();

				matrix.postRotate(90);

				Bitmap rotated = Bitmap.createBitmap(cameraView.sourceBitmap, 0, 0,
						cameraView.sourceBitmap.getWidth(), cameraView.sourceBitmap.getHeight(),
						matrix, false);

				cameraView.setBitmap(rotated);
			}
		else
		{
			cameraView.rotation += 90;
		}
	}

	/**
	 * Reads the first column of the first row as an id, keeps the text after its last colon, then
	 * looks that id up in MediaStore images and returns the DATA column. An empty or null cursor
	 * throws here; the only caller catches it.
	 */
	public String getRealPathFromUri(Uri contentUri) {

		// Query the content URI for its document id
		Cursor lookupCursor = getContentResolver().query(contentUri, null,
				null, null, null);
		lookupCursor.moveToFirst();

		String documentId = lookupCursor.getString(0);

		String imageId = documentId;
		// For "image:42" this gives "42"; with no colon lastIndexOf returns -1, so the whole
		// string is kept.
		int indexOfColon = documentId.lastIndexOf(":");
		imageId = documentId.substring(indexOfColon + 1);

		lookupCursor.close();

		lookupCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Images.Media._ID + " = ? ", new String[] { imageId },
				null);

		// Pull out the file path of the matching image
		lookupCursor.moveToFirst();
		String column = MediaStore.Images.Media.DATA;
		int columnIndex = lookupCursor.getColumnIndex(column);
		String path = lookupCursor.getString(columnIndex);
		lookupCursor.close();
		return path;
	}

	/**
	 * On down, any fade is cancelled and the overlay is shown at half alpha with overlayShown set.
	 * On up, a 500 ms fade from 0.5 to 0 starts with a FadeListener.
	 */
	public void onOverlayTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (overlayFadeAnimation != null) {
				// The listener is detached before cancel, so the cancelled fade sends its end
				// callback to no FadeListener.
				overlayFadeAnimation.setAnimationListener(null);
				overlayFadeAnimation.cancel();
				overlayFadeAnimation = null;
			}
			overlayView.clearAnimation();
			overlayView.setAlpha(0.5f);
			overlayView.setVisibility(View.VISIBLE);
			cameraView.overlayShown = true;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (overlayFadeAnimation != null) {
				overlayFadeAnimation.setAnimationListener(null);
				overlayFadeAnimation.cancel();
				overlayFadeAnimation = null;
			}
			overlayView.clearAnimation();
			overlayFadeAnimation = new AlphaAnimation(0.5f, 0.0f);
			overlayFadeAnimation.setDuration(500);
			overlayFadeAnimation.setStartOffset(0);
			overlayFadeAnimation.setAnimationListener(new FadeListener(this));
			overlayView.startAnimation(overlayFadeAnimation);
		}
	}

	void setPhotoFile(File photoFile) {
		Log.i("DSLR", String.valueOf(photoFile));
		CameraActivity.photoFile = photoFile;
	}

	void logMessage(String msg) {
		Log.i("DSLR", msg);
	}

	/**
	 * photoFile is set before writing, so it names f even when the write fails. The file is
	 * overwritten with a quality-100 JPEG and a media scan is broadcast. Returns true only if no
	 * exception was thrown; try-with-resources closes the stream either way.
	 */
	public boolean saveBitmap(File f, Bitmap bitmap) {
		boolean saved = false;
		logMessage(f.toString());
		setPhotoFile(f);
		try (FileOutputStream fout = new FileOutputStream(f, false)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			// Update gallery
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(f);
			intent.setData(uri);
			CameraActivity.this.sendBroadcast(intent);
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved;
	}

	/**
	 * Request 111 finishes the activity with RESULT_OK, but execution continues and updateUi still
	 * runs at the end. Request 7 loads a video or an image.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("TiltShiftCam", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111:
			setResult(RESULT_OK);
			finish();
			break;
		}

		if (videoPickMode && requestCode == 7 && resultCode == RESULT_OK) {

			try {

				// If loadVideo throws, control falls through to the image branch below with the
				// same result data.
				cameraView.loadVideo(data.getData());
				updateUi();
				return;
			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		if (requestCode == 7 && resultCode == RESULT_OK) {

			try {
				Log.i("TiltShiftCam", "onActivityResult: " + data.getDataString());
				InputStream stream = getContentResolver().openInputStream(
						data.getData());
				Bitmap picked = BitmapFactory.decodeStream(stream);
				stream.close();
				cameraView.setBitmap(picked);

				// Defaults are reset first, so a failed path lookup leaves saves going to DCIM
				// with no base name.
				saveDir = dcimDir;
				baseName = null; // Did not find base path name
				// Try to get the directory of the picked file
				try {
					logMessage(data.toString());
					Uri contentUri = data.getData();
					logMessage(contentUri.toString());
					File f = new File(getRealPathFromUri(contentUri));
					logMessage(f.toString());
					File dir = f.getParentFile();
					logMessage(dir.toString());
					// The source folder is adopted only if the file exists and its folder is a
					// writable directory.
					if (f.exists() && dir.isDirectory() && dir.canWrite()) {
						saveDir = dir;
						String fileName = f.getName();
						// "IMG_1.jpg" becomes "IMG_1"; since lastDot must be above 0, a name like
						// ".jpg" or one with no dot is kept whole.
						int lastDot = fileName.lastIndexOf(".");
						if (lastDot > 0) {
							fileName = fileName.substring(0, lastDot); // Remove
																		// extension
																		// to
																		// facilitate
																		// base
																		// name
																		// for
																		// save
						}
						baseName = fileName;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Runs for every result, including cancelled or unknown requests.
		updateUi();
	}

	@Override
	public void onClick(View v) {
		// Slides a view from 200 pixels below up into place; the tab and setting cases set its
		// duration and fillAfter.
		TranslateAnimation ta = new TranslateAnimation(0, 0, 200, 0);
		switch (v.getId()) {
		case R.id.rotate:
			rotateImage();
			break;
		// This button is shown only without a loaded image, so here rotateImage normally turns the
		// preview rotation.
		case R.id.camera_Rotate:
			rotateImage();
			break;
		// Clears the image, resets the save target, refreshes buttons, then restarts the live
		// camera.
		case R.id.close:
			cameraView.setBitmap(null);
			saveDir = dcimDir;
			baseName = null;
			updateUi();
			cameraView.startCamera();

			break;
		case R.id.camera_Switch:
			// cameraId only ever grows here; the camera is stopped and restarted to apply it.
			// Because of the flipped toggle, the first switch rotates by 180, the second does not,
			// and so on.
			cameraView.cameraId++;
			cameraView.stopCamera();
			cameraView.startCamera();

			if (flipped) {
				flipped = false;
			} else {
				flipped = true;
				if (cameraView.loadedImage != null && cameraView.sourceBitmap != null) {

					Matrix matrix = new Matrix();

					matrix.postRotate(180);

					Bitmap rotated = Bitmap.createBitmap(cameraView.sourceBitmap, 0, 0,
							cameraView.sourceBitmap.getWidth(), cameraView.sourceBitmap.getHeight(),
							matrix, false);

					cameraView.setBitmap(rotated);

				} else {

					cameraView.rotation += 180;
				}

			}

			break;
		// Each tab case shows its own bar, highlights its label and slides the panels up over 500
		// ms; fillAfter keeps the end position.
		case R.id.tv_Position:
			resetSeekBars();
			positionBar.setVisibility(View.VISIBLE);
			positionLabel.setTextColor(getResources().getColor(
					R.color.custom_main));
			ta.setDuration(500);
			ta.setFillAfter(true);
			seekPanels.setBackgroundColor(getResources().getColor(
					R.color.black_trans2));
			seekPanels.startAnimation(ta);

			break;
		case R.id.tv_Range:
			resetSeekBars();
			rangeBar.setVisibility(View.VISIBLE);
			rangeLabel.setTextColor(getResources().getColor(R.color.custom_main));
			ta.setDuration(500);
			ta.setFillAfter(true);
			seekPanels.setBackgroundColor(getResources().getColor(
					R.color.black_trans2));
			seekPanels.startAnimation(ta);

			break;
		case R.id.tv_Saturation:
			resetSeekBars();
			saturationBar.setVisibility(View.VISIBLE);
			saturationLabel.setTextColor(getResources().getColor(
					R.color.custom_main));
			ta.setDuration(500);
			ta.setFillAfter(true);
			seekPanels.setBackgroundColor(getResources().getColor(
					R.color.black_trans2));
			seekPanels.startAnimation(ta);
			break;
		case R.id.tv_Blur:
			resetSeekBars();
			blurBar.setVisibility(View.VISIBLE);
			blurLabel.setTextColor(getResources().getColor(R.color.custom_main));
			ta.setDuration(500);
			ta.setFillAfter(true);
			seekPanels.setBackgroundColor(getResources().getColor(
					R.color.black_trans2));
			seekPanels.startAnimation(ta);

			break;

		case R.id.open:
			
			// The camera is stopped before the picker opens; both video and image picks use
			// request code 7, handled in onActivityResult.
			cameraView.stopCamera();

			if (videoPickMode) {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("video/*");
				startActivityForResult(intent, 7);

			} else {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 7);
			}

			break;
		// Reveals the panels and title, then slides the whole seek layout up.
		case R.id.setting:
			seekPanels.setVisibility(View.VISIBLE);
			seekTitle.setVisibility(View.VISIBLE);
			ta.setDuration(500);
			ta.setFillAfter(true);
			seekLayout.startAnimation(ta);

			break;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (CameraView.camera == null) {
			return;

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag is set before the layout is inflated, and initViews must follow
		// setContentView because it looks views up in that layout.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_camera);
		initViews();
	}

	@Override
	protected void onPause() {
		Log.i("TiltShiftCam", "onPause");
		// Stops the camera and stores the current time under "starttime" in this activity's
		// private preferences before the superclass pause.
		cameraView.stopCamera();
		getPreferences(Context.MODE_PRIVATE).edit()
				.putLong("starttime", System.currentTimeMillis()).apply();

		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i("TiltShiftCam", "onResume");
		super.onResume();
		// The live camera is started only when no image is loaded; resumeCamera runs whenever the
		// static camera exists.
		if (cameraView.loadedImage == null) {
			cameraView.startCamera();
		}
		if (CameraView.camera == null) {
		} else {
			cameraView.resumeCamera();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the shutter sound loaded in initViews.
		shutterSound.release();
		super.onDestroy();
	}

}
