/*
 * Renders the chosen blur effect of the activity's source image off the UI thread and pushes the
 * result into the activity's views. onPreExecute shows a wait dialog, doInBackground runs
 * buildBitmap, and onPostExecute hands the bitmap to showResult, which dismisses the dialog. The
 * shared state lives in the activity's fields. The preferences choose the effect, isEnabled gates
 * the one-off rendering of the other previews, and hasStarted marks the first result, which sets
 * up the radial seek bar and the thumbnails.
 */
package com.di.dslr.DSLRPart;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.di.dslr.DSLRPart.blur.BlurEffect;
import com.di.dslr.DSLRPart.radial.RadialBlurEffect;
import com.di.dslr.R;

class ImageProcessTask extends AsyncTask {
    final DslrActivity activity;
    ProgressDialog progressDialog;
    Bitmap resultBitmap;

    ImageProcessTask(DslrActivity dslrActivity) {
        activity = dslrActivity;
    }

    // The selected effect is rendered first; the other previews are built only once.
    protected Bitmap buildBitmap(String... params) {
        activity.prefs.getString("simple", "No name defined");
        // A mode is chosen only by the string "yes". A missing key yields the default, which never
        // matches. The checks run pixl, line, glass, box, so when several are "yes" the earliest
        // wins, and when none is, the simple blur is used.
        String lineMode = activity.prefs.getString("line", "No name defined");
        String glassMode = activity.prefs.getString("glass", "No name defined");
        String boxMode = activity.prefs.getString("box", "No name defined");
        String pixelMode = activity.prefs.getString("pixl", "No name defined");
        if (pixelMode.equals("yes")) {
            activity.pixelBitmap = activity.renderPixelation();
            this.resultBitmap = activity.pixelBitmap;
            // While isEnabled is true, the remaining four effects are rendered as well. Clearing
            // the flag here keeps later runs to the selected effect alone.
            if (activity.isEnabled) {
                activity.simpleBitmap = BlurEffect.blur(activity.sourceImage, 1.0F, 60);
                activity.lineBitmap = RadialBlurEffect.blur(activity.sourceImage, activity.touchX, activity.touchY, 0.02F);
                activity.glassBitmap = activity.renderGlassSphere();
                activity.boxBitmap = activity.renderBoxBlur();

                activity.isEnabled = false;
            }
        } else if (lineMode.equals("yes")) {


            // Both coordinates must be non-zero to use the touch point. Otherwise the radial
            // centre falls back to the image centre, so an 800x600 image gives (400, 300).
            if (activity.touchX != 0 && activity.touchY != 0) {
                activity.lineBitmap = RadialBlurEffect.blur(activity.sourceImage, activity.touchX, activity.touchY, 0.02F);

            } else {
                activity.lineBitmap = RadialBlurEffect.blur(activity.sourceImage, activity.sourceImage.getWidth() / 2, activity.sourceImage.getHeight() / 2, 0.02F);

            }

            this.resultBitmap = activity.lineBitmap;
            if (activity.isEnabled) {
                activity.simpleBitmap = BlurEffect.blur(activity.sourceImage, 1.0F, 60);

                activity.glassBitmap = activity.renderGlassSphere();

                activity.boxBitmap = activity.renderBoxBlur();

                activity.pixelBitmap = activity.renderPixelation();

                activity.isEnabled = false;
            }
        } else if (glassMode.equals("yes")) {

            activity.glassBitmap = activity.renderGlassSphere();

            this.resultBitmap = activity.glassBitmap;
            if (activity.isEnabled) {
                activity.simpleBitmap = BlurEffect.blur(activity.sourceImage, 1.0F, 60);

                activity.lineBitmap = RadialBlurEffect.blur(activity.sourceImage, activity.touchX, activity.touchY, 0.02F);

                activity.boxBitmap = activity.renderBoxBlur();

                activity.pixelBitmap = activity.renderPixelation();

                activity.isEnabled = false;
            }
        } else if (boxMode.equals("yes")) {

            activity.boxBitmap = activity.renderBoxBlur();

            this.resultBitmap = activity.boxBitmap;
            if (activity.isEnabled) {
                activity.simpleBitmap = BlurEffect.blur(activity.sourceImage, 1.0F, 60);

                activity.lineBitmap = RadialBlurEffect.blur(activity.sourceImage, activity.touchX, activity.touchY, 0.02F);

                activity.glassBitmap = activity.renderGlassSphere();

                activity.pixelBitmap = activity.renderPixelation();

                activity.isEnabled = false;
            }
        } else {

            activity.simpleBitmap = BlurEffect.blur(activity.sourceImage, 1.0F, 60);

            this.resultBitmap = activity.simpleBitmap;
            if (activity.isEnabled) {

                // In this branch the radial preview is centred on the image, while the other
                // branches' radial previews use the touch point.
                activity.lineBitmap = RadialBlurEffect.blur(activity.sourceImage, activity.sourceImage.getWidth() / 2, activity.sourceImage.getHeight() / 2, 0.02F);

                activity.glassBitmap = activity.renderGlassSphere();

                activity.boxBitmap = activity.renderBoxBlur();

                activity.pixelBitmap = activity.renderPixelation();

                activity.isEnabled = false;
            }
        }

        return this.resultBitmap;
    }

    /**
     * Runs on the UI thread with buildBitmap's result. That result becomes the activity's source
     * and the shared static processedBitmap.
     */
    protected void showResult(Bitmap bitmap) {
        this.progressDialog.dismiss();
        activity.maskBitmap = bitmap;

        activity.sourceBitmap = bitmap;
        DslrActivity.processedBitmap = bitmap;

        // The overlay view gets a copy resized to scaledImage's width and height without
        // filtering, which replaces the unscaled reference stored just above.
        activity.maskBitmap = Bitmap.createScaledBitmap(bitmap, DslrActivity.scaledImage.getWidth(), DslrActivity.scaledImage.getHeight(), false);

        activity.overlayImageView.setImageBitmap(activity.maskBitmap);

        // Only the first result sets up the radial controls and the thumbnails. Later results only
        // redraw the blur overlay at the current radius and touch point.
        if (activity.hasStarted) {
            activity.radialImageView.setImageBitmap(DslrActivity.scaledImage);

            // The seek bar's maximum is the larger half-dimension, taken by integer division. A
            // 600x400 mask gives a maximum of 300 and a starting radius of 150.
            float half = activity.maskBitmap.getWidth() / 2;
            float otherHalf = activity.maskBitmap.getHeight() / 2;
            if (half <= otherHalf) {
                half = otherHalf;
            }

            activity.radialSeekBar.setMax((int) half);
            activity.radialRadius = (int) (half / 2.0F);
            activity.radialSeekBar.setProgress(activity.radialRadius);

            activity.radialSeekBar.setOnSeekBarChangeListener(activity);

            // The touch point starts at the centre of the scaled mask, matching the overlay drawn
            // next.
            activity.touchX = activity.maskBitmap.getWidth() / 2;
            activity.touchY = activity.maskBitmap.getHeight() / 2;

            activity.drawBlurOverlay(activity.radialRadius, activity.touchX, activity.touchY);

            activity.simpleView.setImageBitmap(activity.simpleBitmap);

            activity.lineView.setImageBitmap(activity.lineBitmap);

            activity.glassView.setImageBitmap(activity.glassBitmap);

            activity.boxView.setImageBitmap(activity.boxBitmap);

            activity.pixelView.setImageBitmap(activity.pixelBitmap);

            activity.radialFooter.setVisibility(View.VISIBLE);

            activity.hasStarted = false;
        } else {

            activity.drawBlurOverlay(activity.radialRadius, activity.touchX, activity.touchY);

        }

        activity.isFirstLoad = true;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        // buildBitmap does not read its arguments. The bitmap travels as Object because the task
        // is declared without type parameters.
        return buildBitmap((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created on the UI thread before the background work starts, and showResult
        // dismisses it.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage(activity.getResources().getString(R.string.plzwait));
        Log.e("22", "22");
        this.progressDialog.show();
    }
}
