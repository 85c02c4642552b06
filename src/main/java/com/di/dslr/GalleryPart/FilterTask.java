/*
 * Runs in the background. onPreExecute shows a wait dialog, doInBackground calls applyFilter, and
 * onPostExecute passes the bitmap to showResult, which dismisses the dialog. The task shares state
 * with the activity directly: it reads the effect choice from the activity's preferences and the
 * touch point. It writes the effect bitmaps, the radius, the seek bar setup and the needsRender,
 * firstRun and canStartTask flags. applyFilter must finish before showResult, since showResult
 * scales and draws the bitmap that applyFilter returned.
 */
package com.di.dslr.GalleryPart;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.di.dslr.DSLRPart.blur.BlurEffect;
import com.di.dslr.DSLRPart.radial.RadialBlurEffect;
import com.di.dslr.R;

// Renders the selected effect; on the first run it also renders all the others for the option thumbnails
class FilterTask extends AsyncTask {
    final AdjustEffectsActivityCenter activity;

    ProgressDialog dialog;

    Bitmap result;

    FilterTask(AdjustEffectsActivityCenter activity) {
        this.activity = activity;
    }

    /**
     * Re-renders the chosen effect from sourceBitmap. While needsRender is true it also renders
     * the other four so the option thumbnails can be filled; after that only the chosen effect is
     * rendered.
     */
    protected Bitmap applyFilter(String... params) {
        String simple = this.activity.prefs.getString("simple", "No name defined");

        String line = this.activity.prefs.getString("line", "No name defined");

        String glass = this.activity.prefs.getString("glass", "No name defined");

        String box = this.activity.prefs.getString("box", "No name defined");

        if (simple.equals("yes")) {
            this.activity.simpleBitmap = BlurEffect.blur(this.activity.sourceBitmap, 1f, 60);

            result = this.activity.simpleBitmap;

            if (this.activity.needsRender) {
                this.activity.lineBitmap = RadialBlurEffect.blur(this.activity.sourceBitmap, (this.activity.sourceBitmap.getWidth() / 2), (this.activity.sourceBitmap.getHeight() / 2), 0.02f);
                this.activity.glassBitmap = this.activity.renderGlassSphere();

                this.activity.boxBitmap = this.activity.renderBoxBlur();

                this.activity.pixelBitmap = this.activity.renderPixelation();

                this.activity.needsRender = false;
            }

        } else if (line.equals("yes")) {
            // Uses the centre of the source image when either touch coordinate is 0, as before any
            // touch; otherwise the blur is centred on the touch point.
            if (activity.touchX != 0 && activity.touchY != 0) {
                this.activity.lineBitmap = RadialBlurEffect.blur(this.activity.sourceBitmap, this.activity.touchX, this.activity.touchY, 0.02f);
            } else {
                this.activity.lineBitmap = RadialBlurEffect.blur(this.activity.sourceBitmap, (this.activity.sourceBitmap.getWidth() / 2), (this.activity.sourceBitmap.getHeight() / 2), 0.02f);
            }


            result = this.activity.lineBitmap;

            if (this.activity.needsRender) {
                this.activity.simpleBitmap = BlurEffect.blur(this.activity.sourceBitmap, 1f, 60);
                this.activity.glassBitmap = this.activity.renderGlassSphere();

                this.activity.boxBitmap = this.activity.renderBoxBlur();

                this.activity.pixelBitmap = this.activity.renderPixelation();

                this.activity.needsRender = false;
            }
        } else if (glass.equals("yes")) {

            this.activity.glassBitmap = this.activity.renderGlassSphere();

            result = this.activity.glassBitmap;

            if (this.activity.needsRender) {
                this.activity.simpleBitmap = BlurEffect.blur(this.activity.sourceBitmap, 1f, 60);
                // This branch and the two below centre the line thumbnail on the stored touch
                // point, without the centre fallback used above.
                this.activity.lineBitmap = RadialBlurEffect.blur(this.activity.sourceBitmap, this.activity.touchX, this.activity.touchY, 0.02f);
                this.activity.boxBitmap = this.activity.renderBoxBlur();

                this.activity.pixelBitmap = this.activity.renderPixelation();

                this.activity.needsRender = false;
            }

        } else if (box.equals("yes")) {
            this.activity.boxBitmap = this.activity.renderBoxBlur();

            result = this.activity.boxBitmap;

            if (this.activity.needsRender) {
                this.activity.simpleBitmap = BlurEffect.blur(this.activity.sourceBitmap, 1f, 60);
                this.activity.lineBitmap = RadialBlurEffect.blur(this.activity.sourceBitmap, this.activity.touchX, this.activity.touchY, 0.02f);

                this.activity.glassBitmap = this.activity.renderGlassSphere();

                this.activity.pixelBitmap = this.activity.renderPixelation();

                this.activity.needsRender = false;
            }
        } else {

            this.activity.pixelBitmap = this.activity.renderPixelation();

            result = this.activity.pixelBitmap;

            if (this.activity.needsRender) {
                this.activity.simpleBitmap = BlurEffect.blur(this.activity.sourceBitmap, 1f, 60);
                this.activity.lineBitmap = RadialBlurEffect.blur(this.activity.sourceBitmap, this.activity.touchX, this.activity.touchY, 0.02f);

                this.activity.glassBitmap = this.activity.renderGlassSphere();

                this.activity.boxBitmap = this.activity.renderBoxBlur();

                this.activity.needsRender = false;
            }
        }
        return result;
    }

    protected void showResult(Bitmap result) {
        this.dialog.dismiss();
        // Mirrors setResultBitmap: the result is kept unscaled in workingBitmap and lastBitmap and
        // is scaled to the photo's size for display.
        this.activity.scaledBitmap = result;
        this.activity.workingBitmap = result;
        this.activity.lastBitmap = result;
        this.activity.scaledBitmap = Bitmap.createScaledBitmap(result, this.activity.baseImage.getWidth(),
                this.activity.baseImage.getHeight(), false);
        this.activity.previewView.setImageBitmap(this.activity.scaledBitmap);

        if (this.activity.firstRun) {
            this.activity.originalView.setImageBitmap(this.activity.baseImage);
            int halfHeight = this.activity.scaledBitmap.getHeight() / 2;
            int halfWidth = this.activity.scaledBitmap.getWidth() / 2;

            // The seek bar's maximum is the larger half-dimension and the starting radius is half
            // of it. For example, a 1080 x 720 image gives halves of 540 and 360, a maximum of 540
            // and a radius of 270.
            int max = halfWidth > halfHeight ? halfWidth : halfHeight;

            this.activity.seekBar.setMax(max);

            this.activity.radius = max / 2;

            this.activity.seekBar.setProgress(this.activity.radius);

            // The listener is attached only after setProgress, so that call does not trigger a
            // redraw before the touch point is set below.
            this.activity.seekBar.setOnSeekBarChangeListener(this.activity);

            // The first circle is centred on the image, in scaled-bitmap coordinates.
            this.activity.touchX = (this.activity.scaledBitmap.getWidth() / 2);

            this.activity.touchY = (this.activity.scaledBitmap.getHeight() / 2);

            this.activity.drawEffect(this.activity.radius, this.activity.touchX, this.activity.touchY);

            this.activity.simpleView.setImageBitmap(this.activity.simpleBitmap);

            this.activity.lineView.setImageBitmap(this.activity.lineBitmap);

            this.activity.glassView.setImageBitmap(this.activity.glassBitmap);

            this.activity.boxView.setImageBitmap(this.activity.boxBitmap);

            this.activity.pixelView.setImageBitmap(this.activity.pixelBitmap);

            // The thumbnails and the option bar appear only now, after all five bitmaps have been
            // rendered.
            this.activity.optionsLayout.setVisibility(View.VISIBLE);

            this.activity.firstRun = false;
        } else {

            // Later runs keep the user's radius and touch point and only redraw.
            this.activity.drawEffect(this.activity.radius, this.activity.touchX, this.activity.touchY);
        }
        // Lets onTouch start another line-blur render.
        this.activity.canStartTask = true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask passes an Object array; the cast holds because callers pass String
        // arrays.
        return this.applyFilter((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showResult((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        // Created here on the UI thread and dismissed first thing in showResult.
        this.dialog = new ProgressDialog(this.activity);
        this.dialog.setMessage(this.activity.getResources().getString(R.string.plzwait));
        Log.e("22", "22");
        this.dialog.show();
    }
}
