/*
 * Lets the user apply one of five effects to the photo held in AppState.selectedImage while
 * keeping a soft-edged circle around a touched point free of the effect. The current choice is
 * stored as "yes"/"no" strings under the keys simple, line, glass, box and pixl in the
 * "MY_PREFS_NAME" preferences, and both onTouch and FilterTask read it. onCreate starts a
 * FilterTask, which renders the effect bitmaps in the background and then calls drawEffect. Later
 * option clicks swap in the stored bitmap through setResultBitmap, and the radius and
 * overlay-opacity seek bars redraw directly. Done captures the drawn layout into savedBitmap and
 * starts a SaveRunnable on a new thread.
 */
package com.di.dslr.GalleryPart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.di.dslr.AppState;
import com.di.dslr.DSLRPart.filters.FilterRunner;
import com.di.dslr.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

public class AdjustEffectsActivityCenter extends Activity implements
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    Bitmap sourceBitmap, workingBitmap;

    static Bitmap lastBitmap;

    float blurRadius = 60;

    Bitmap simpleBitmap;

    Bitmap lineBitmap;

    Bitmap glassBitmap;

    Bitmap boxBitmap;

    Bitmap pixelBitmap;

    SharedPreferences prefs;

    SharedPreferences.Editor prefsEditor;

    static Bitmap baseImage, savedBitmap;

    Boolean touched = false;

    RelativeLayout drawingLayout;

    TextView hintView;

    /**
     * The current effect bitmap, scaled to the photo's size; drawEffect draws it over everything
     * outside the circle.
     */
    Bitmap scaledBitmap;

    ImageView previewView, simpleView, lineView, glassView, boxView, pixelView, originalView;

    static float screenWidth;

    SeekBar seekBar;

    LinearLayout optionsLayout;

    /**
     * Radius of the clear circle in pixels; FilterTask's first run replaces this default with half
     * the larger of the image's half-width and half-height.
     */
    int radius = 250;


    int defaultSize = 50;
    int defaultAlpha = 50;

    int maxRadius = 200;

    private Paint innerPaint, outerPaint;

    String savedImagePath;

    String fileName;

    File outputDir;

    Boolean pendingRedraw = false;

    Boolean finishPending = false;

    int stepSize = 1, segmentCount = 4, currentMode = 0;

    String storageRoot;

    String savedFilePath;

    float touchX = 0.0f, touchY = 0.0f;

    boolean firstRun = true;

    static Boolean isActive = false, isSaving = false;

    /**
     * True until the first FilterTask run has rendered all five effect bitmaps; after that only
     * the selected effect is re-rendered.
     */
    boolean needsRender = true;

    int lastSelected = 0;

    // Draws the image with a soft clear circle around (x, y), outlined by two rings
    final Bitmap drawEffect(int radius, float x, float y) {

        this.radius = radius;

        // The drawing goes onto a new transparent bitmap the size of scaledBitmap, so scaledBitmap
        // itself is never altered.
        Bitmap output = Bitmap.createBitmap(
                scaledBitmap.getWidth(),
                scaledBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(output);

        Paint circle = new Paint();

        // The edge softness follows the screen width, e.g. 108 px on a 1080 px wide screen.
        blurRadius = screenWidth / 10;

        circle.setStyle(Paint.Style.FILL);

        circle.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));

        circle.setAntiAlias(true);

        Path path = new Path();

        // This first pass draws only a blurred opaque disc, which serves as a mask for the next
        // pass.
        path.addCircle(x, y, (this.radius), Path.Direction.CW);
        canvas.drawPath(path, circle);
        // SRC_OUT keeps the effect image only where the disc left the canvas transparent. The
        // effect therefore fills the area outside the circle and fades in across the blurred edge,
        // while the circle itself stays transparent.
        circle.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        circle.setMaskFilter(null);

        canvas.drawBitmap(this.scaledBitmap, 0, 0, circle);

        // A solid white ring 30 px inside the radius and a dashed one (20 px on, 25 px off) 30 px
        // outside it mark the circle.
        canvas.drawCircle(x, y, (radius - 30), innerPaint);
        canvas.drawCircle(x, y, (radius + 30), outerPaint);

        this.previewView.setImageBitmap(output);

        // The drawn result is only shown in previewView; the caller gets scaledBitmap back.
        return scaledBitmap;
    }

    final void saveImage() {
        storageRoot = Environment.getExternalStorageDirectory().toString();
        outputDir = new File(
                storageRoot + "/"
                        + getResources().getString(R.string.app_name).toString());


        // Creates a folder named after the app under external storage. The file name uses the
        // current time in milliseconds, so repeated saves get separate files.
        outputDir.mkdirs();

        fileName = "Image_" + System.currentTimeMillis() + ".png";

        File file = new File(outputDir, fileName);

        this.savedImagePath = file.getAbsolutePath();

        if (file.exists()) file.delete();

        this.savedImagePath = file.getAbsolutePath();

        try (FileOutputStream fos = new FileOutputStream(file)) {

            // PNG is lossless, so the quality value of 90 has no effect.
            savedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

            fos.flush();

            this.savedFilePath = file.getAbsolutePath();
            this.scanFile(file);
        } catch (IOException e) {
            // A null path makes the dismissal toast report that the image was not saved. Any other
            // exception is swallowed and leaves the path set.
            this.savedImagePath = null;
        } catch (Exception e) {
        }
    }

    /**
     * Runs the filter on sourceBitmap with GPUImage off screen and returns a new bitmap.
     * FilterTask calls this method and the two below from its background thread.
     */
    final Bitmap renderGlassSphere() {
        GPUImage gpuImage = new GPUImage(this);

        GPUImageGlassSphereFilter filter = new GPUImageGlassSphereFilter();

        gpuImage.setFilter(filter);

        FilterRunner runner = new FilterRunner(filter);

        runner.setIntensity(100);

        gpuImage.requestRender();

        return gpuImage.getBitmapWithFilterApplied(sourceBitmap);
    }

    final Bitmap renderBoxBlur() {
        GPUImage gpuImage = new GPUImage(this);

        GPUImageBoxBlurFilter filter = new GPUImageBoxBlurFilter();

        gpuImage.setFilter(filter);

        FilterRunner runner = new FilterRunner(filter);

        runner.setIntensity(100);

        gpuImage.requestRender();

        return gpuImage.getBitmapWithFilterApplied(sourceBitmap);
    }

    final Bitmap renderPixelation() {
        GPUImage gpuImage = new GPUImage(this);

        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();

        gpuImage.setFilter(filter);

        FilterRunner runner = new FilterRunner(filter);

        // This filter is given 10, where the other two are given 100.
        runner.setIntensity(10);

        gpuImage.requestRender();

        return gpuImage.getBitmapWithFilterApplied(sourceBitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_adjust_effects_activity_center);

        // Each opening resets the choice to the simple effect. commit writes synchronously, so the
        // FilterTask started at the end of onCreate reads this choice.
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefsEditor.putString("simple", "yes");
        prefsEditor.putString("line", "no");
        prefsEditor.putString("glass", "no");
        prefsEditor.putString("box", "no");
        prefsEditor.putString("pixl", "no");
        prefsEditor.commit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        // the picked photo, as the home screen hands it on
        baseImage = AppState.selectedImage;
        sourceBitmap = baseImage;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        innerPaint = new Paint();
        innerPaint.setStrokeWidth(10);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(Color.WHITE);
        outerPaint = new Paint(innerPaint);
        outerPaint.setStrokeWidth(7);
        outerPaint.setPathEffect(new DashPathEffect(new float[]{20, 25}, 0));

        drawingLayout = (RelativeLayout) findViewById(R.id.complete_image);
        originalView = (ImageView) findViewById(R.id.imageView);
        previewView = (ImageView) findViewById(R.id.overlay_image);
        previewView.setOnTouchListener(this);
        hintView = (TextView) findViewById(R.id.hint);
        optionsLayout = (LinearLayout) findViewById(R.id.footer);
        seekBar = (SeekBar) findViewById(R.id.seekbar);

        SeekBar transparencyBar = (SeekBar) findViewById(R.id.overlay_transparency);
        // The overlay alpha is the progress plus overlayBase of 1. So 170 here matches the
        // starting alpha of 171, and the range 0 to 254 maps to alpha 1 to 255.
        transparencyBar.setMax(254);
        transparencyBar.setProgress(170);
        previewView.setAlpha(171);
        transparencyBar.setOnSeekBarChangeListener(this);

        simpleView = (ImageView) findViewById(R.id.img1);
        lineView = (ImageView) findViewById(R.id.img2);
        glassView = (ImageView) findViewById(R.id.img3);
        boxView = (ImageView) findViewById(R.id.img4);
        pixelView = (ImageView) findViewById(R.id.img5);

        // optionViews is declared further down, but field initializers run before onCreate, so the
        // array already exists here.
        optionViews[0] = findViewById(R.id.imag_blur_simple);
        optionViews[1] = findViewById(R.id.imag_blur_line);
        optionViews[2] = findViewById(R.id.imag_blur_glassrine);
        optionViews[3] = findViewById(R.id.imag_blur_box);
        optionViews[4] = findViewById(R.id.imag_blur_pixl);
        for (View option : optionViews) {
            option.setOnClickListener(this);
        }
        highlightOption(R.id.imag_blur_simple);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);

        // FilterTask makes the option bar visible once its first run has rendered all five effect
        // bitmaps and set the starting radius and touch point.
        new FilterTask(this).execute(new String[]{""});
    }

    private View[] optionViews = new View[5];

    private TextView[] labelViews = new TextView[5];

    int activeIndex = 0;

    /**
     * Gives the option with the matching id the rect_shape background and clears the background of
     * the other four; an id that matches none clears all five.
     */
    public void highlightOption(int id) {
        for (int i = 0; i < optionViews.length; i++) {
            if (optionViews[i].getId() == id) {
                optionViews[i].setBackgroundResource(R.drawable.rect_shape);
            } else {
                optionViews[i].setBackgroundResource(0);
            }
        }
    }

    private void setResultBitmap(Bitmap res) {
        this.scaledBitmap = res;

        this.workingBitmap = res;

        lastBitmap = res;

        // Scaled to the original photo's size without filtering, so the effect has the photo's
        // dimensions whatever size the filter returned. It is then redrawn with the circle at the
        // last touch point.
        this.scaledBitmap = Bitmap.createScaledBitmap(res, baseImage.getWidth(),
                baseImage.getHeight(), false);

        this.previewView.setImageBitmap(scaledBitmap);


        this.drawEffect(this.radius, touchX, touchY);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The touch coordinates are in previewView's own coordinates and are kept so that radius
        // changes and later redraws use the same point.
        this.touchX = motionEvent.getX();

        this.touchY = motionEvent.getY();

        String simple = this.prefs.getString("simple", "No name defined");

        String line = this.prefs.getString("line", "No name defined");
        String glass = this.prefs.getString("glass", "No name defined");
        String box = this.prefs.getString("box", "No name defined");

        // The pixl key is not read here; pixelation is the case that applies when none of the
        // other four keys is "yes".
        if (simple.equals("yes")) {

            this.drawEffect(this.radius, touchX, touchY);
        } else if (line.equals("yes")) {
            // The line blur depends on the touch point, so it is re-rendered in the background
            if (this.canStartTask) {
                new FilterTask(this).execute(new String[]{""});
                // The flag stays false until FilterTask's showResult sets it back, so moves during
                // a render do not start a second task.
                this.canStartTask = false;
            }
        } else if (glass.equals("yes")) {

            this.drawEffect(this.radius, touchX, touchY);
        } else if (box.equals("yes")) {

            this.drawEffect(this.radius, touchX, touchY);
        } else {

            this.drawEffect(this.radius, touchX, touchY);
        }


        this.touched = true;

        if (this.touched)
            hintView.setVisibility(View.INVISIBLE);


        // Returning true keeps the gesture's touch events coming, so the circle follows a dragging
        // finger.
        return true;
    }

    boolean canStartTask = true;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_blur_simple:
                highlightOption(R.id.imag_blur_simple);

                // Each option writes all five keys so that exactly one reads "yes", then shows the
                // bitmap already rendered for it; no new filtering happens here.
                prefsEditor.putString("simple", "yes");

                prefsEditor.putString("line", "no");

                prefsEditor.putString("glass", "no");

                prefsEditor.putString("box", "no");

                prefsEditor.putString("pixl", "no");


                prefsEditor.commit();

                setResultBitmap(simpleBitmap);

                break;
            case R.id.imag_blur_line:

                highlightOption(R.id.imag_blur_line);

                prefsEditor.putString("simple", "no");

                prefsEditor.putString("line", "yes");

                prefsEditor.putString("glass", "no");

                prefsEditor.putString("box", "no");

                prefsEditor.putString("pixl", "no");

                prefsEditor.commit();

                setResultBitmap(lineBitmap);

                break;
            case R.id.imag_blur_glassrine:

                highlightOption(R.id.imag_blur_glassrine);

                prefsEditor.putString("simple", "no");

                prefsEditor.putString("line", "no");

                prefsEditor.putString("glass", "yes");

                prefsEditor.putString("box", "no");

                prefsEditor.putString("pixl", "no");

                prefsEditor.commit();

                setResultBitmap(glassBitmap);

                break;
            case R.id.imag_blur_box:

                highlightOption(R.id.imag_blur_box);

                prefsEditor.putString("simple", "no");

                prefsEditor.putString("line", "no");

                prefsEditor.putString("glass", "no");

                prefsEditor.putString("box", "yes");

                prefsEditor.putString("pixl", "no");

                prefsEditor.commit();

                setResultBitmap(boxBitmap);

                break;

            case R.id.imag_blur_pixl:

                highlightOption(R.id.imag_blur_pixl);

                prefsEditor.putString("simple", "no");

                prefsEditor.putString("line", "no");

                prefsEditor.putString("glass", "no");

                prefsEditor.putString("box", "no");

                prefsEditor.putString("pixl", "yes");

                prefsEditor.commit();

                setResultBitmap(pixelBitmap);

                break;
            case R.id.back:
                finish();
                break;

            case R.id.done:
                drawingLayout.setDrawingCacheEnabled(true);
                // The drawing cache is copied before it is disabled, so savedBitmap stays valid
                // after the cache is released.
                savedBitmap = Bitmap.createBitmap(drawingLayout
                        .getDrawingCache());
                drawingLayout.setDrawingCacheEnabled(false);

                final ProgressDialog progressDialog = ProgressDialog
                        .show(this, "", getString(R.string.plzwait), true);
                Log.e("11", "11");
                // The dialog cannot be cancelled by the user; the SaveDismissListener toast
                // appears once the dialog is dismissed.
                progressDialog.setCancelable(false);

                new Thread(new SaveRunnable(this, progressDialog)).start();

                progressDialog
                        .setOnDismissListener(new SaveDismissListener(this));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the two static flags, which outlive this instance, before closing.
        isActive = false;
        isSaving = false;
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar:
                // FilterTask's first run sets this bar's maximum, so the progress ranges up to the
                // larger of the image's half-width and half-height.
                this.radius = progress;

                drawEffect(this.radius, this.touchX, this.touchY);

                break;

            case R.id.overlay_transparency:
                // For example, progress 100 gives alpha 101 out of 255.
                this.overlayAlpha = this.overlayBase + progress;

                this.previewView.setAlpha(overlayAlpha);

                Log.e("overlay_transparency",this.radius+"");

                break;
        }
    }

    int overlayBase = 1 ;
    int overlayAlpha = 0 ;
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Adds a MediaStore row with the file's path and PNG type so that gallery apps can list the
     * image.
     */
    private void scanFile(File file) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If finishPending has been set, the screen closes as soon as it comes back to the front.
        if (finishPending) {
            this.finish();
            this.finishPending = false;
        }
    }

}
