/*
 * Lets the user blur parts of AppState.selectedImage in three panels: brush blur, brush pixelate,
 * and a radial/linear panel that covers the image with a filtered copy except for a movable clear
 * circle or band. Setup fits the image to the screen into the static scaledImage, which sizes the
 * radial container and the overlay mask. Touches and the two radial seek bars move, resize or fade
 * the clear shape through drawBlurOverlay. The chosen filter is kept as one "yes" among five
 * shared-preference keys that onTouch reads back. Next hides all controls, captures and crops the
 * container into AppState.startBitmap and opens the editor; onResume restores the controls.
 */
package com.di.dslr.DSLRPart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.di.dslr.AppState;
import com.di.dslr.DSLRPart.filters.FilterRunner;
import com.di.dslr.EditorPart.Activities.EditingActivity;
import com.di.dslr.R;
import com.di.dslr.Views.PaintView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.wasabeef.blurry.Blurry;

public class DslrActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Views of the radial/linear panel; radialContainer is resized to the fitted image size in
     * initRadialView so the overlay lines up with it.
     */
    ImageView radialImageView;
    RelativeLayout radialContainer;

    /**
     * maskBitmap is the selected filtered image scaled to scaledImage's size; drawBlurOverlay
     * paints it everywhere outside the clear shape. sourceBitmap keeps the unscaled pick.
     */
    Bitmap maskBitmap, sourceBitmap;
    ImageView overlayImageView;
    SeekBar radialSeekBar, transparencySeekBar;
    LinearLayout radialSeekPanel, radialFooter;

    /**
     * Shared "MY_PREFS_NAME" store whose five keys (simple, line, glass, box, pixl) record which
     * filter option is active, with exactly one set to "yes" after each option click.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Thumbnail views for the five filter options; the matching bitmaps are held in simpleBitmap
     * and its siblings further down.
     */
    ImageView simpleView, lineView, glassView, boxView, pixelView;

    private RelativeLayout blurLayout;
    private LinearLayout blurBrushButton, blurBlurButton, blurResetButton;
    private ImageView blurBrushIcon, blurBlurIcon, blurResetIcon;
    private TextView blurBrushLabel, blurBlurLabel, blurResetLabel;
    PaintView blurView;
    private SeekBar blurBrushSizeSeekBar;
    SeekBar blurRadiusSeekBar;
    private LinearLayout blurFooter, blurBrushSizePanel, blurImagePanel;
    private FrameLayout blurMainFrame,blurContainer, blurListPanel;
    private Bitmap blurSourceBitmap , blurOriginalBitmap;
    private ImageView blurOriginalImage;
    ImageView blurCompareImage;
    private ImageView blurCompareButton;

    ImageView pixelateOriginalImage, pixelateCompareImage;
    private LinearLayout pixelateBrushButton, pixelatePixelateButton, pixelateResetButton;
    private ImageView pixelateCompareButton;
    private ImageView pixelateBrushIcon, pixelatePixelateIcon, pixelateResetIcon;
    private TextView pixelateBrushLabel, pixelatePixelateLabel, pixelateResetLabel;
    PaintView pixelateView;
    private SeekBar pixelateBrushSizeSeekBar, pixelateSizeSeekBar;
    private FrameLayout pixelateFrame,pixelateContainer, pixelateListPanel;
    private LinearLayout pixelateFooter, pixelateBrushSizePanel, pixelatePixelPanel;
    private Bitmap pixelateSourceBitmap;
    Bitmap pixelatedBitmap;

    private ImageView backButton, nextButton;
    private RelativeLayout mainContainer;

    private RelativeLayout pixelateLayout, radialLayout;

    private LinearLayout blurTabLayout, radialTabLayout, linearTabLayout, pixelateTabLayout;
    private ImageView blurTabIcon, radialTabIcon, linearTabIcon, pixelateTabIcon;
    private TextView blurTabLabel, radialTabLabel, linearTabLabel, pixelateTabLabel;

    private ImageView radialTypeImage, radialCompareButton;
    ImageView radialCompareImage;

    /**
     * Width from the resources' display metrics, used as the horizontal extent of the linear band
     * and its guide lines.
     */
    private int screenWidthPixels;
    private Paint solidStrokePaint, dashedStrokePaint;
    /**
     * Blurry radius used for the blur panel's first thumbnail; the blur reset button passes the
     * same value, 15.
     */
    private int defaultBlurStrength = 15;
    /**
     * Edge length passed to pixelateImage on first setup, so the source is shrunk to 50x50 before
     * being scaled back up.
     */
    private int pixelSize = 50;
    Boolean hasTouched =false;
    /**
     * Overwritten by computeBlurRadius during setup and again by drawBlurOverlay, which sets it to
     * a tenth of the screen width on every redraw.
     */
    float blurRadius = 60f;
    /**
     * Divisor in computeBlurRadius; setup sets it to transparencyOffset + 1, which is 2.
     */
    int scaleFactor = 4;
    /**
     * Centre of the clear shape in overlay view coordinates; until the first touch it stays at (0,
     * 0), so the initial circle is centred on the top-left corner.
     */
    float touchX = 0f, touchY = 0f;
    /**
     * Static fields are shared by every instance of this activity; screenWidth and screenHeight
     * come from readScreenMetrics and must be set before fitBitmapToScreen or drawBlurOverlay use
     * them.
     */
    static float screenWidth, screenHeight;
    /**
     * baseBitmap receives the selected image during setup and is what fitBitmapToScreen resizes;
     * setBaseImage stores each newly picked filter result in processedBitmap.
     */
    static Bitmap baseBitmap , processedBitmap;
    boolean hasStarted = true,isEnabled = true;
    Bitmap sourceImage;
    int imageWidth ,imageHeight=0;
    /**
     * Added to the transparency seek bar's progress so the overlay alpha ranges from 1 (progress
     * 0) to 255 (progress 254).
     */
    int transparencyOffset = 1;
    int overlayAlpha = 0;
    /**
     * Radius of the clear circle in pixels; for the linear shape it sets the band half-height as
     * radius / 2 + 30.
     */
    int radialRadius = 250;
    /**
     * Guards the one-off start of ImageProcessTask; initRadialView clears it right after starting
     * the task.
     */
    boolean isFirstLoad = true;
    static Bitmap scaledImage;
    /**
     * Five filter option views and their labels, filled in initRadialView in the order line,
     * simple, glass, box, pixl; highlightOption walks blurOptionViews to mark the chosen one.
     */
    private View[] blurOptionViews = new View[5];
    private TextView[] blurOptionLabels = new TextView[5];

    /**
     * Either "circle" or "linear"; decides which clear shape and guide lines drawBlurOverlay
     * draws, and the radial and linear tabs switch it.
     */
    private String blurShapeName = "circle";
    private InterstitialAd interstitialAd;

    /**
     * Filtered versions of the image for the five options; each option click hands one of them to
     * setBaseImage.
     */
    Bitmap simpleBitmap, lineBitmap, glassBitmap, boxBitmap, pixelBitmap;

    /**
     * Hides all three tool panels so a tab click can then show just one of them.
     */
    private void hideTabPanels() {
        blurLayout.setVisibility(View.GONE);
        radialLayout.setVisibility(View.GONE);
        pixelateLayout.setVisibility(View.GONE);
    }

    /**
     * Sets every tab icon and label back to the neutral text colour; callers then tint the active
     * tab with custom_main.
     */
    private void resetTabColors() {
        blurTabIcon.setColorFilter(getResources().getColor(R.color.text_color));
        radialTabIcon.setColorFilter(getResources().getColor(R.color.text_color));
        linearTabIcon.setColorFilter(getResources().getColor(R.color.text_color));
        pixelateTabIcon.setColorFilter(getResources().getColor(R.color.text_color));
        blurTabLabel.setTextColor(getResources().getColor(R.color.text_color));
        radialTabLabel.setTextColor(getResources().getColor(R.color.text_color));
        linearTabLabel.setTextColor(getResources().getColor(R.color.text_color));
        pixelateTabLabel.setTextColor(getResources().getColor(R.color.text_color));

    }

    /**
     * Runs the GPUImage glass sphere filter over sourceImage on a fresh GPUImage instance and
     * returns the filtered copy.
     */
    final  Bitmap renderGlassSphere()
    {
        GPUImage gpuImage = new GPUImage(this);
        GPUImageGlassSphereFilter filter = new GPUImageGlassSphereFilter();
        gpuImage.setFilter(filter);
        FilterRunner filterRunner = new FilterRunner(filter);
        // The FilterRunner wraps the same filter object that GPUImage renders with, so its
        // intensity setting is applied to that filter.
        filterRunner.setIntensity(100);
        gpuImage.requestRender();
        return gpuImage.getBitmapWithFilterApplied(sourceImage);
    }
    /**
     * Same pipeline as renderGlassSphere but with GPUImage's box blur filter at intensity 100.
     */
    final  Bitmap renderBoxBlur()
    {
        GPUImage gpuImage = new GPUImage(this);
        GPUImageBoxBlurFilter filter = new GPUImageBoxBlurFilter();
        gpuImage.setFilter(filter);
        FilterRunner filterRunner = new FilterRunner(filter);
        filterRunner.setIntensity(100);
        gpuImage.requestRender();
        return gpuImage.getBitmapWithFilterApplied(sourceImage);
    }

    /**
     * Same pipeline with GPUImage's pixelation filter; this one passes intensity 10 instead of
     * 100.
     */
    final  Bitmap renderPixelation()
    {
        GPUImage gpuImage = new GPUImage(this);
        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
        gpuImage.setFilter(filter);
        FilterRunner filterRunner = new FilterRunner(filter);
        filterRunner.setIntensity(10);
        gpuImage.requestRender();
        return gpuImage.getBitmapWithFilterApplied(sourceImage);
    }
    /**
     * Builds the overlay: a copy of maskBitmap with a soft-edged transparent hole (circle or
     * horizontal band) at the given centre, plus white guide outlines, and shows it in
     * overlayImageView. The return value is maskBitmap, not the drawn overlay; callers here ignore
     * it.
     */
    Bitmap drawBlurOverlay(int radius, float centerX, float centerY) {
        radialRadius = radius;
        // Half-height of the linear band; with radius 250 it is 250 / 2 + 30 = 155, so the band
        // spans centerY - 155 to centerY + 155.
        int linearOffset = radialRadius / 2 + 30;
        // Width of the soft edge around the clear shape; on a 1080 px wide screen this is 108 px.
        blurRadius = screenWidth/10;
        // The overlay is drawn into a new bitmap the size of maskBitmap so each redraw starts from
        // a fully transparent canvas.
        Bitmap tempBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas effectCanvas = new Canvas(tempBitmap);
        Paint blurPaint = new Paint();
        blurPaint.setStyle(Paint.Style.FILL);
        // The blur mask filter feathers the shape's edge, so the hole fades into the filtered
        // image instead of cutting off sharply.
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        blurPaint.setAntiAlias(true);
        Path clipPath = new Path();


        // draw the clear area (band for linear, circle otherwise)
        if (blurShapeName.equals("linear")) {
            // The band runs across the full width in screenWidthPixels, not the bitmap's width.
            clipPath.addRect(0, centerY - linearOffset, screenWidthPixels, linearOffset + centerY, Path.Direction.CW);
        } else {
            clipPath.addCircle(centerX, centerY, radialRadius, Path.Direction.CW);
        }
        // This fills the shape (with a blurred edge) into the empty canvas; it only serves as the
        // destination that the next SRC_OUT draw punches out.
        effectCanvas.drawPath(clipPath, blurPaint);

        // base bitmap outside the clear area
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // SRC_OUT keeps the source only where the destination is transparent, scaled by one minus
        // the destination alpha; the mask filter is dropped so the bitmap itself is drawn sharp.
        blurPaint.setMaskFilter(null);
        // After this draw the filtered image covers everything outside the shape, the shape area
        // is transparent, and the feathered edge blends between them.
        effectCanvas.drawBitmap(maskBitmap, 0, 0, blurPaint);

        if (blurShapeName.equals("linear")) {
            // Solid guide lines sit 15 px inside each band edge.
            effectCanvas.drawLine(0, centerY - linearOffset + 15, screenWidthPixels, centerY - linearOffset + 15, solidStrokePaint);
            effectCanvas.drawLine(0, linearOffset + centerY - 15, screenWidthPixels, linearOffset + centerY - 15, solidStrokePaint);

            // Dashed guide lines sit 30 px outside each band edge; with offset 155 and centerY 400
            // they are drawn at y = 215 and y = 585.
            effectCanvas.drawLine(0, centerY - linearOffset - 30, screenWidthPixels, centerY - linearOffset - 30, dashedStrokePaint);
            effectCanvas.drawLine(0, linearOffset + centerY + 30, screenWidthPixels, linearOffset + centerY + 30, dashedStrokePaint);
        } else {
            // draw solid circle
            effectCanvas.drawCircle(centerX, centerY, radialRadius - 30, solidStrokePaint);

            // draw dashed circle
            effectCanvas.drawCircle(centerX, centerY, radialRadius + 30, dashedStrokePaint);
        }

        // Both stroke paints are made transparent by hideAllPanels, so in that state the guides
        // are drawn but invisible.
        overlayImageView.setImageBitmap(tempBitmap);
        return maskBitmap;
    }

    /**
     * Renders a view into a new ARGB bitmap of the view's current size, so the view must already
     * be laid out with a non-zero width and height.
     */
    private Bitmap captureView(View view) {
        // ARGB_8888 keeps the alpha channel that cropToContent later inspects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Makes the given filtered bitmap the one shown outside the clear shape and redraws the
     * overlay at the last touch point and current radius.
     */
    private void setBaseImage(Bitmap bitmap) {
        sourceBitmap = bitmap;
        maskBitmap = bitmap;
        // processedBitmap is static and keeps the unscaled bitmap; maskBitmap is replaced on the
        // next line.
        processedBitmap = bitmap;
        // Scales to the fitted preview size without filtering, so the mask lines up pixel for
        // pixel with the overlay area sized from scaledImage.
        maskBitmap = Bitmap.createScaledBitmap(
                bitmap, scaledImage.getWidth(),scaledImage.getHeight(), false);
        overlayImageView.setImageBitmap(maskBitmap);
        // Redraws right away so the new filter shows without waiting for a touch.
        drawBlurOverlay(radialRadius, touchX, touchY);
    }

    /**
     * Returns the smallest sub-bitmap containing every pixel with non-zero alpha, or null when all
     * pixels are fully transparent.
     */
    Bitmap cropToContent(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int firstX = width, firstY = height;
        int lastX = -1, lastY = -1;

        // Visits every pixel once through getPixel, so the cost grows with width times height.
        for (int i = 0; i < bmp.getHeight(); i++) {
            for (int j = 0; j < bmp.getWidth(); j++) {
                // getPixel returns ARGB; shifting by 24 and masking with 0xFF leaves the alpha
                // byte, and the mask also strips sign extension from the shift.
                int alpha = (bmp.getPixel(j, i) >> 24 & 0xFF);
                if (alpha > 0)// pixel is not 100% transparent
                {
                    if (j < firstX)
                        firstX = j;
                    if (j > lastX)
                        lastX = j;
                    if (i < firstY)
                        firstY = i;
                    if (i > lastY)
                        lastY = i;

                }
            }
        }

        // The bounds start inverted (first at the size, last at -1), so they stay inverted only if
        // no pixel had any alpha.
        if (lastX < firstX || lastY < firstY) {
            // fully transparent image
            return null;

        }

        // Bounds are inclusive, hence the + 1; opaque pixels in columns 10 to 19 give a crop width
        // of 10.
        return Bitmap.createBitmap(bmp, firstX, firstY, lastX
                - firstX + 1, lastY - firstY + 1);
    }

    /**
     * Resizes the bitmap to fit the screen while keeping its aspect ratio, stores the result in
     * the static scaledImage and returns it. Needs screenWidth and screenHeight from
     * readScreenMetrics first.
     */
    private Bitmap fitBitmapToScreen(Bitmap srcBitmap)
    {
        // ratio1 is width over height and ratio2 is height over width; they drive the fitted size
        // below.
        float ratio1 = (float) srcBitmap.getWidth() / srcBitmap.getHeight();
        float ratio2 = (float) srcBitmap.getHeight() / srcBitmap.getWidth();
        float displaywidth = 0;
        float displayHeight = 0;
        Log.e("Original Width  " + (float) srcBitmap.getWidth(), "Original Height " + (float) srcBitmap.getHeight());
        Log.e("Original Screen Width  " + screenWidth, "Original Screen Height " + screenHeight);
        Log.e(" Original ratio1  " + ratio1, " Originalratio2" + ratio2);
        // Landscape fills the screen width; a 4000x3000 image on a 1080x1920 screen becomes 1080
        // by 1080 * 0.75 = 810.
        if (srcBitmap.getWidth() > srcBitmap.getHeight()) {

            displaywidth = screenWidth;
            displayHeight = screenWidth * ratio2;
            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);

        }
        else if (srcBitmap.getHeight() > srcBitmap.getWidth()) {
            // Portrait first fills the screen height; 3000x4000 on 1080x1920 gives width 1920 *
            // 0.75 = 1440, which is then clamped.
            displayHeight = screenHeight;
            displaywidth = screenHeight * ratio1;

            // Over-wide result: fall back to full width, so the 3000x4000 case ends as 1080 by
            // 1440.
            if (displaywidth > screenWidth) {
                displaywidth = screenWidth;
                displayHeight = screenWidth * ratio2;
            }
            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        } else {
            // Square images take the full screen width and an equal height.
            displaywidth = screenWidth;
            displayHeight = screenWidth * ratio2;

            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        }

        // The float sizes are truncated to whole pixels here.
        Bitmap fittedBitmap = Bitmap.createBitmap((int) displaywidth, (int) displayHeight,Bitmap.Config.ARGB_8888);
        // Per-axis scale from source to fitted size; both are equal up to rounding because the
        // aspect ratio is kept.
        float scaleWidth  = (( displaywidth) / srcBitmap.getWidth());
        float scaleHeight = (( displayHeight) / srcBitmap.getHeight());

        Matrix matrix = new Matrix();

        // Scaling about the origin maps the source exactly onto the new bitmap drawn at (0, 0).
        matrix.setScale(scaleWidth, scaleHeight, 0, 0);
        Canvas canvas = new Canvas(fittedBitmap);
        canvas.setMatrix(matrix);
        // FILTER_BITMAP_FLAG turns on bilinear filtering for the downscale.
        canvas.drawBitmap(srcBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        // scaledImage is static, so its size is also used by setBaseImage and computeBlurRadius,
        // including in later instances of the activity.
        scaledImage = fittedBitmap ;
        return scaledImage ;
    }

    /**
     * Reduce image size and scale it up, so it gets pixelated
     *
     * @param size edge amount of pixels
     */
    final void pixelateImage(int size) {
        // scale down
        Bitmap bitmap = Bitmap.createScaledBitmap(
                pixelateSourceBitmap, size, size, false);
        // Scaling back up without filtering repeats each small pixel as a block; a 1000x800 source
        // at size 50 gives blocks of 20x16 pixels, since the shrink step ignores the aspect ratio.
        pixelatedBitmap = Bitmap.createScaledBitmap(
                bitmap, pixelateSourceBitmap.getWidth(), pixelateSourceBitmap.getHeight(), false);
    }

    // Renders the blur source with the given strength into the original image view
    final void loadThumbnail(int filterStrength) {
        // Blurry blurs the blur source bitmap at the given radius and places the result in the
        // blur panel's original-image view.
        Blurry.with(this).radius(filterStrength).from(blurSourceBitmap).into(blurOriginalImage);
    }

    /**
     * Builds the interstitial with the ad unit id from resources and an AdLoadListener; it does
     * not load an ad itself.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdLoadListener(this));

        return interstitialAd;
    }

    /**
     * Requires interstitialAd to be created first, which onCreate does just before calling this.
     */
    final void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only once it has finished loading; if it is not loaded yet nothing happens.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Called from onResume, and undoes hideAllPanels: shows the blur panel with its controls,
     * restores the radial and pixelate controls, turns the guide outlines white again and marks
     * the blur tab active.
     */
    private void showDefaultPanels() {
        // Blur Panel
        blurLayout.setVisibility(View.VISIBLE);
        // The brush-size panel is INVISIBLE rather than GONE, so it keeps its space in the layout
        // while hidden.
        blurListPanel.setVisibility(View.VISIBLE);
        blurBrushSizePanel.setVisibility(View.INVISIBLE);

        blurCompareButton.setVisibility(View.VISIBLE);
        blurFooter.setVisibility(View.VISIBLE);

        // Pixelate Panel
        pixelateLayout.setVisibility(View.GONE);
        pixelateListPanel.setVisibility(View.VISIBLE);
        pixelateBrushSizePanel.setVisibility(View.INVISIBLE);

        pixelateCompareButton.setVisibility(View.VISIBLE);
        pixelateFooter.setVisibility(View.VISIBLE);

        // Radial Panel
        radialLayout.setVisibility(View.GONE);
        // Radial and pixelate layouts stay GONE while their inner controls are restored, so they
        // show complete when their tab is picked.
        radialCompareButton.setVisibility(View.VISIBLE);
        radialSeekPanel.setVisibility(View.VISIBLE);
        radialFooter.setVisibility(View.VISIBLE);

        // color
        solidStrokePaint.setColor(Color.WHITE);
        // The paint colour is only used on the next drawBlurOverlay call, so the outlines appear
        // again after the next touch or seek change.
        dashedStrokePaint.setColor(Color.WHITE);

        // Reset Tab Colors
        resetTabColors();
        // The blur tab is tinted because the blur panel is the one made visible above.
        blurTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        blurTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
    }

    /**
     * Order matters: initLayout tints blurTabIcon, which initTabViews must have looked up before.
     */
    private void initViews() {
        initNavButtons();
        initTabViews();
        initLayout();
    }

    /**
     * Looks up the four tab buttons, icons and labels; all tab clicks are routed to onClick by
     * view id.
     */
    private void initTabViews() {
        // Tab Layout
        blurTabLayout = (LinearLayout) findViewById(R.id.lll_Blur);
        blurTabLayout.setOnClickListener(this);
        radialTabLayout = (LinearLayout) findViewById(R.id.lll_Radial);
        radialTabLayout.setOnClickListener(this);
        linearTabLayout = (LinearLayout) findViewById(R.id.lll_Linear);
        linearTabLayout.setOnClickListener(this);
        pixelateTabLayout = (LinearLayout) findViewById(R.id.lll_Pixelate);
        pixelateTabLayout.setOnClickListener(this);

        blurTabIcon = (ImageView) findViewById(R.id.ll_Blur);
        radialTabIcon = (ImageView) findViewById(R.id.ll_Radial);
        linearTabIcon = (ImageView) findViewById(R.id.ll_Linear);
        pixelateTabIcon = (ImageView) findViewById(R.id.ll_Pixelate);

        blurTabLabel = (TextView) findViewById(R.id.ttv_Blur);
        radialTabLabel = (TextView) findViewById(R.id.ttv_Radial);
        linearTabLabel = (TextView) findViewById(R.id.ttv_Linear);
        pixelateTabLabel = (TextView) findViewById(R.id.ttv_Pixelate);
    }

    /**
     * Back finishes the activity; next triggers capture and the move to the editor in onClick.
     */
    private void initNavButtons() {
        // Nav Button
        backButton = (ImageView) findViewById(R.id.dslr_back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.dslr_next);
        nextButton.setOnClickListener(this);
    }

    /**
     * Builds the three panels, then shows the blur panel as the default with its tab tinted.
     */
    private void initLayout() {
        // Layout
        mainContainer = (RelativeLayout) findViewById(R.id.rl_Container);

        // Blur and pixelate are set up before the radial panel, whose setup starts the background
        // image task and reads the screen metrics.
        initBlurView();
        initPixelateView();
        initRadialView();

        // default
        blurLayout.setVisibility(View.VISIBLE);
        // Clear all tab tints first, then tint only the blur tab.
        resetTabColors();
        blurTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        blurTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
    }

    /**
     * Sets up the radial/linear panel: stroke paints, filter option views, screen metrics, fitted
     * image size, the transparency seek bar, the default "simple" option and the one-off image
     * task.
     */
    private void initRadialView() {

        radialLayout = (RelativeLayout) findViewById(R.id.radial_view);

        // Taken before any overlay drawing, since drawBlurOverlay uses it for the linear band's
        // width.
        screenWidthPixels = getResources().getDisplayMetrics().widthPixels;

        // stroke paints for the overlay outline
        initPaints();

        // Layout Init
        radialImageView = (ImageView) findViewById(R.id.radial_imageView);
        radialContainer = (RelativeLayout) findViewById(R.id.radial_complete_image);
        overlayImageView = (ImageView) findViewById(R.id.radial_overlay_image);
        radialSeekPanel = (LinearLayout) findViewById(R.id.radial_Seek_Panel);
        radialTypeImage = (ImageView) findViewById(R.id.radial_img_Radial_Type);

        // Change radial type image
        if (blurShapeName.equals("linear"))
            radialTypeImage.setImageResource(R.drawable.blur_linear);
        else
            radialTypeImage.setImageResource(R.drawable.blur_radial);

        // The radius seek bar is only looked up here; onProgressChanged handles its id when events
        // reach this activity.
        radialSeekBar = (SeekBar) findViewById(R.id.radial_seekbar);
        radialFooter = (LinearLayout) findViewById(R.id.radial_footer);


        // Five filter previews, one per option view.
        simpleView = (ImageView) findViewById(R.id.img1);

        lineView = (ImageView) findViewById(R.id.img2);
        glassView = (ImageView) findViewById(R.id.img3);
        boxView = (ImageView) findViewById(R.id.img4);
        pixelView = (ImageView) findViewById(R.id.img5);


        // Index order is line, simple, glass, box, pixl; every entry must be non-null because
        // highlightOption calls getId on each.
        blurOptionViews[0] = findViewById(R.id.imag_blur_line);
        blurOptionViews[1] = findViewById(R.id.imag_blur_simple);
        blurOptionViews[2] = findViewById(R.id.imag_blur_glassrine);
        blurOptionViews[3] = findViewById(R.id.imag_blur_box);
        blurOptionViews[4] = findViewById(R.id.imag_blur_pixl);

        // Option text labels
        blurOptionLabels[0] = (TextView) findViewById(R.id.txtx2);
        blurOptionLabels[1] = (TextView) findViewById(R.id.txtx1);
        blurOptionLabels[2] = (TextView) findViewById(R.id.txtx3);
        blurOptionLabels[3] = (TextView) findViewById(R.id.txtx4);
        blurOptionLabels[4] = (TextView) findViewById(R.id.txtx5);

        // Option clicks go to onClick, which records the choice in preferences and calls
        // setBaseImage.
        blurOptionViews[0].setOnClickListener(this);
        blurOptionViews[1].setOnClickListener(this);
        blurOptionViews[2].setOnClickListener(this);
        blurOptionViews[3].setOnClickListener(this);
        blurOptionViews[4].setOnClickListener(this);

        // Must run before fitBitmapToScreen, which reads screenWidth and screenHeight.
        readScreenMetrics();

        transparencySeekBar = (SeekBar) findViewById(R.id.radial_overlay_transparency);
        // Max 254 plus the offset of 1 gives an alpha range of 1 to 255.
        transparencySeekBar.setMax(254);
        transparencySeekBar.setProgress(170);

        // The image is read from AppState rather than from the intent.
        baseBitmap = AppState.selectedImage;

        // With transparencyOffset at 1, scaleFactor becomes 2.
        scaleFactor = transparencyOffset + 1;

        // Runs before fitBitmapToScreen in this method, so it sees whatever scaledImage already
        // holds; drawBlurOverlay overwrites blurRadius anyway.
        blurRadius = computeBlurRadius();

        transparencySeekBar.setOnSeekBarChangeListener(this);

        // Matches the initial seek position: 1 + 170 = 171.
        overlayImageView.setAlpha(171);

        // Fills the static scaledImage; the next line sizes the radial container to it, centred in
        // its FrameLayout parent.
        fitBitmapToScreen(baseBitmap);
        radialContainer.setLayoutParams(new FrameLayout.LayoutParams(scaledImage.getWidth(), scaledImage.getHeight(), Gravity.CENTER));

        // Input for the GPUImage render methods.
        sourceImage = AppState.selectedImage;

        // Starts every session with "simple" as the only active option; commit writes
        // synchronously before onTouch reads the values.
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefsEditor.putString("simple", "yes");
        prefsEditor.putString("line", "no");
        prefsEditor.putString("glass", "no");
        prefsEditor.putString("box", "no");
        prefsEditor.putString("pixl", "no");
        // Later option clicks reuse this same editor.
        prefsEditor.commit();

        // The reader onTouch uses to find the active option.
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        prefs.getString("line", null);
        prefs.getString("simple", null);
        prefs.getString("glass", null);
        prefs.getString("box", null);
        prefs.getString("pixl", null);


        // Marks the "simple" option to match the preference written above.
        highlightOption(R.id.imag_blur_simple);


        // Starts ImageProcessTask once per activity instance; clearing the flag keeps onTouch from
        // starting it again.
        if (isFirstLoad) {
            new ImageProcessTask(this).execute(new String[]{""});
            isFirstLoad = false;
        }


        // Touches on the overlay go to onTouch, which moves the clear shape.
        overlayImageView.setOnTouchListener(this);
        radialCompareImage = (ImageView) findViewById(R.id.radial_iv_CompareImage);
        radialCompareImage.setImageBitmap(AppState.selectedImage);

        radialCompareButton = (ImageView) findViewById(R.id.radial_iv_Compare);
        // The compare image shows the untouched selected image; its visibility is driven by the
        // listener on the compare button.
        radialCompareButton.setOnTouchListener(new PressVisibilityListener(this));
    }

    /**
     * Two white stroke paints: a 10 px solid line and a 7 px dashed line with 20 px dashes and 25
     * px gaps, used for the inner and outer outlines.
     */
    private void initPaints() {
        solidStrokePaint = new Paint();
        // Must run before the first drawBlurOverlay call, which draws with both paints.
        solidStrokePaint.setStrokeWidth(10);
        solidStrokePaint.setStyle(Paint.Style.STROKE);
        solidStrokePaint.setColor(Color.WHITE);


        dashedStrokePaint = new Paint();
        dashedStrokePaint.setStrokeWidth(7);
        dashedStrokePaint.setStyle(Paint.Style.STROKE);
        dashedStrokePaint.setColor(Color.WHITE);
        // Phase 0 starts the dash pattern at the beginning of each line or circle.
        dashedStrokePaint.setPathEffect(new DashPathEffect(new float[]{20, 25}, 0));
    }

    /**
     * Sets blurRadius to the shorter side of scaledImage divided by scaleFactor; a 1080x810 fitted
     * image with factor 2 gives 810 / 2 = 405.
     */
    private float computeBlurRadius() {
        // scaledImage is static, so it may be set by an earlier instance; if it is null the
        // imageHeight field is used as it stands.
        if (scaledImage != null) {
            imageWidth = scaledImage.getWidth();
            imageHeight = scaledImage.getHeight();

            if (imageWidth > imageHeight) {
                // Integer division happens before the result becomes a float, so fractions are
                // dropped.
                blurRadius = imageHeight / scaleFactor;

            } else if (imageHeight > imageWidth) {
                blurRadius = imageWidth / scaleFactor;

            } else if (imageHeight == imageWidth) {
                blurRadius = imageWidth / scaleFactor;
            }
        } else

        {
            // imageHeight keeps its last assigned value.
            blurRadius = imageHeight / scaleFactor;

        }
        // Returned and also stored in the field, since the branches assign blurRadius directly.
        return blurRadius;
    }

    /**
     * Sets up the pixelate panel: builds the pixelated copy, adds a PaintView on the source image
     * to a frame sized to AppState's display size, and wires the compare, seek and footer
     * controls.
     */
    private void initPixelateView() {
        // Layout Init
        pixelateLayout = (RelativeLayout) findViewById(R.id.pixelate_View);
        // Must be set before pixelateImage, which scales this bitmap.
        pixelateSourceBitmap = AppState.selectedImage;
        // Fills pixelatedBitmap, which the original-image view shows below.
        pixelateImage(pixelSize);
        // Built on the unpixelated source image.
        pixelateView = new PaintView(this, pixelateSourceBitmap);
        pixelateFrame = (FrameLayout) findViewById(R.id.pixelate_fl_Main);
        // pixelateFrame and pixelateContainer are looked up from the same id, so both set the same
        // layout params on one frame.
        pixelateFrame.setLayoutParams(new FrameLayout.LayoutParams(AppState.displayWidth, AppState.displayHeight, Gravity.CENTER));
        pixelateContainer = (FrameLayout) findViewById(R.id.pixelate_fl_Main);
        pixelateContainer.setLayoutParams(new FrameLayout.LayoutParams(AppState.displayWidth, AppState.displayHeight, Gravity.CENTER));
        // Added last, so the PaintView is the top child of the frame.
        pixelateContainer.addView(pixelateView);

        pixelateOriginalImage = (ImageView) findViewById(R.id.pixelate_iv_Original_Image);
        // Shows the pixelated copy made above.
        pixelateOriginalImage.setImageBitmap(pixelatedBitmap);
        pixelateOriginalImage.setOnClickListener(this);

        pixelateCompareImage = (ImageView) findViewById(R.id.pixelate_iv_CompareImage);
        pixelateCompareImage.setImageBitmap(AppState.selectedImage);
        pixelateCompareButton = (ImageView) findViewById(R.id.pixelate_iv_Compare);
        pixelateCompareButton.setOnTouchListener(new PressVisibilityListenerSecond(this));

        pixelateListPanel = (FrameLayout) findViewById(R.id.pixelate_fl_ListPanel);
        pixelateBrushSizePanel = (LinearLayout) findViewById(R.id.pixelate_ll_Brush_Size_Panel);
        pixelatePixelPanel = (LinearLayout) findViewById(R.id.pixelate_ll_Pixel_Panel);

        pixelateBrushSizeSeekBar = (SeekBar) findViewById(R.id.pixelate_seek_Brush_Size);
        // Brush size runs 0 to 100, starting at 20; pixel size runs 0 to 100, starting at 50 to
        // match pixelSize.
        pixelateBrushSizeSeekBar.setMax(100);
        pixelateBrushSizeSeekBar.setProgress(20);
        pixelateBrushSizeSeekBar.setOnSeekBarChangeListener(new PointSizeSeekListener(this));

        pixelateSizeSeekBar = (SeekBar) findViewById(R.id.pixelate_seek_Pixel_Size);
        pixelateSizeSeekBar.setMax(100);
        // Starts at 50, the same value pixelSize gives the first pixelation.
        pixelateSizeSeekBar.setProgress(50);
        pixelateSizeSeekBar.setOnSeekBarChangeListener(new FilterStrengthSeekListener(this));

        pixelateFooter = (LinearLayout) findViewById(R.id.pixelate_ll_Footer);
        pixelateBrushButton = (LinearLayout) findViewById(R.id.pixelate_iiv_Brush);
        pixelateBrushButton.setOnClickListener(this);
        pixelatePixelateButton = (LinearLayout) findViewById(R.id.pixelate_iiv_Pixelate);
        pixelatePixelateButton.setOnClickListener(this);
        pixelateResetButton = (LinearLayout) findViewById(R.id.pixelate_iiv_Reset);
        pixelateResetButton.setOnClickListener(this);

        pixelateBrushIcon = (ImageView) findViewById(R.id.pixelate_iv_Brush);
        pixelatePixelateIcon = (ImageView) findViewById(R.id.pixelate_iv_Pixelate);
        pixelateResetIcon = (ImageView) findViewById(R.id.pixelate_iv_Reset);

        pixelateBrushLabel = (TextView) findViewById(R.id.pixelate_tv_Brush);
        pixelatePixelateLabel = (TextView) findViewById(R.id.pixelate_tv_Pixelate);
        pixelateResetLabel = (TextView) findViewById(R.id.pixelate_tv_Reset);
    }

    /**
     * Sets up the blur brush panel in the same way as the pixelate panel, with a Blurry-rendered
     * image in the original-image view.
     */
    private void initBlurView() {
        // Layout Init
        blurLayout = (RelativeLayout) findViewById(R.id.dslr_View);

        // Must be set before loadThumbnail, which blurs this bitmap.
        blurSourceBitmap = AppState.selectedImage;
        blurView = new PaintView(this, blurSourceBitmap);
        blurMainFrame = (FrameLayout) findViewById(R.id.blur_fl_Main);
        blurMainFrame.setLayoutParams(new FrameLayout.LayoutParams(AppState.displayWidth, AppState.displayHeight, Gravity.CENTER));
        blurContainer = (FrameLayout) findViewById(R.id.blur_fl_Main);
        blurContainer.setLayoutParams(new FrameLayout.LayoutParams(AppState.displayWidth, AppState.displayHeight, Gravity.CENTER));
        // blurMainFrame and blurContainer are the same frame, so the PaintView goes into
        // blur_fl_Main.
        blurContainer.addView(blurView);

        blurOriginalImage = (ImageView) findViewById(R.id.blur_iv_Original_Image);
        // blurOriginalBitmap is set nowhere here; loadThumbnail at the end puts the blurred image
        // into this view.
        blurOriginalImage.setImageBitmap(blurOriginalBitmap);
        blurOriginalImage.setOnClickListener(this);

        blurCompareImage = (ImageView) findViewById(R.id.blur_iv_CompareImage);
        blurCompareImage.setImageBitmap(AppState.selectedImage);
        blurCompareButton = (ImageView) findViewById(R.id.blur_iv_Compare);
        blurCompareButton.setOnTouchListener(new PressVisibilityListenerThird(this));

        blurListPanel = (FrameLayout) findViewById(R.id.blur_fl_ListPanel);
        blurBrushSizePanel = (LinearLayout) findViewById(R.id.blur_ll_Brush_Size_Panel);
        blurImagePanel = (LinearLayout) findViewById(R.id.blur_ll_Blur_Image_Panel);

        // Brush size 0 to 100 starting at 20; blur radius 0 to 25 starting at 14.
        blurBrushSizeSeekBar = (SeekBar) findViewById(R.id.blur_seek_Brush_Size);
        blurBrushSizeSeekBar.setMax(100);
        blurBrushSizeSeekBar.setProgress(20);
        blurBrushSizeSeekBar.setOnSeekBarChangeListener(new PointSizeSeekListenerSecond(this));

        blurRadiusSeekBar = (SeekBar) findViewById(R.id.blur_seek_Blur_Radious);
        // The blur radius range is kept to 25.
        blurRadiusSeekBar.setMax(25);
        blurRadiusSeekBar.setProgress(14);
        blurRadiusSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        blurFooter = (LinearLayout) findViewById(R.id.blur_ll_Footer);
        blurBrushButton = (LinearLayout) findViewById(R.id.blur_iiv_Brush);
        blurBrushButton.setOnClickListener(this);
        blurBlurButton = (LinearLayout) findViewById(R.id.blur_iiv_Blur);
        blurBlurButton.setOnClickListener(this);
        blurResetButton = (LinearLayout) findViewById(R.id.blur_iiv_Reset);
        blurResetButton.setOnClickListener(this);

        blurBrushIcon = (ImageView) findViewById(R.id.blur_iv_Brush);
        blurBlurIcon = (ImageView) findViewById(R.id.blur_iv_Blur);
        blurResetIcon = (ImageView) findViewById(R.id.blur_iv_Reset);

        blurBrushLabel = (TextView) findViewById(R.id.blur_tv_Brush);
        blurBlurLabel = (TextView) findViewById(R.id.blur_tv_Blur);
        blurResetLabel = (TextView) findViewById(R.id.blur_tv_Reset);

        // Must come after blurOriginalImage is looked up, since Blurry writes into it.
        loadThumbnail(defaultBlurStrength);
    }

    /**
     * Prepares for capture: hides every compare button, list panel and footer, makes the guide
     * outlines transparent and redraws the overlay, so only image content stays visible.
     */
    private void hideAllPanels() {
        // Hide Blur footer
        blurCompareButton.setVisibility(View.GONE);
        // Clearing the background as well as hiding the panel resets the translucent tint that the
        // brush and blur buttons apply.
        blurListPanel.setVisibility(View.GONE);
        blurListPanel.setBackgroundColor(Color.TRANSPARENT);
        blurBrushSizePanel.setVisibility(View.GONE);
        blurImagePanel.setVisibility(View.GONE);
        blurFooter.setVisibility(View.GONE);

        // Hide Pixelate footer
        pixelateCompareButton.setVisibility(View.GONE);
        pixelateListPanel.setVisibility(View.GONE);
        pixelateListPanel.setBackgroundColor(Color.TRANSPARENT);
        pixelateBrushSizePanel.setVisibility(View.GONE);
        pixelatePixelPanel.setVisibility(View.GONE);
        pixelateFooter.setVisibility(View.GONE);

        // Hide Radial Panel
        radialCompareButton.setVisibility(View.GONE);
        radialSeekPanel.setVisibility(View.GONE);
        radialFooter.setVisibility(View.GONE);

        // Setting the colours alone changes nothing on screen; the redraw below is needed.
        solidStrokePaint.setColor(Color.TRANSPARENT);
        dashedStrokePaint.setColor(Color.TRANSPARENT);

        // Redraws at the current centre and radius so the captured overlay has no visible
        // outlines.
        drawBlurOverlay(radialRadius, touchX, touchY);
    }

    /**
     * Sets the pixelate footer icons and labels back to the neutral colour before one is tinted.
     */
    private void resetPixelateColors() {
        pixelateBrushIcon.setColorFilter(getResources().getColor(R.color.text_color));
        pixelatePixelateIcon.setColorFilter(getResources().getColor(R.color.text_color));
        pixelateResetIcon.setColorFilter(getResources().getColor(R.color.text_color));
        pixelateBrushLabel.setTextColor(getResources().getColor(R.color.text_color));
        pixelatePixelateLabel.setTextColor(getResources().getColor(R.color.text_color));
        pixelateResetLabel.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Blur footer counterpart of resetPixelateColors.
     */
    private void resetBlurColors() {
        blurBrushIcon.setColorFilter(getResources().getColor(R.color.text_color));
        blurBlurIcon.setColorFilter(getResources().getColor(R.color.text_color));
        blurResetIcon.setColorFilter(getResources().getColor(R.color.text_color));
        blurBrushLabel.setTextColor(getResources().getColor(R.color.text_color));
        blurBlurLabel.setTextColor(getResources().getColor(R.color.text_color));
        blurResetLabel.setTextColor(getResources().getColor(R.color.text_color));

    }

    /**
     * Gives the option view with the matching id the rect_shape background and clears it (resource
     * 0) on the other four.
     */
    public void highlightOption(int id) {
        for (int i = 0; i < blurOptionViews.length; i++) {

            // Compared by view id, so an id not in the array clears every highlight.
            if (blurOptionViews[i].getId() == id) {
                blurOptionViews[i].setBackgroundResource(R.drawable.rect_shape);
            } else {
                blurOptionViews[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * Writes the default display's pixel size into the static screenWidth and screenHeight.
     */
    public void readScreenMetrics() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Window display metrics can differ from the resources' metrics that fill
        // screenWidthPixels.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    /**
     * Central click handler; switches on the view id for tabs, footer buttons, navigation and
     * filter options, with unknown ids ignored.
     */
    @Override
    public void onClick(final View v) {
        // Slides from 200 px below to the resting position; duration and fill are set only in the
        // branches that use it.
        TranslateAnimation animation = new TranslateAnimation(
                0,
                0,
                200.0f,
                0.0f);
        // A 500 ms fade-in that holds its end state, played on the main container for tab
        // switches.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        // Ids must be compile-time constants for this switch to work.
        switch (v.getId()) {
            case R.id.lll_Blur:
                //reset colors
                resetTabColors();
                // Each tab case tints its own tab, hides all panels and then shows the one it
                // needs.
                blurTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                blurTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Show blur panel and others hidden
                hideTabPanels();
                blurLayout.setVisibility(View.VISIBLE);
                // The fade plays on the whole container, not only the shown panel.
                mainContainer.startAnimation(alphaAnimation);

                break;
            // The radial and linear tabs share radialLayout; they differ only in blurShapeName and
            // the type icon.
            case R.id.lll_Radial:
                //reset colors
                resetTabColors();
                radialTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                radialTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Show radial panel and others hidden
                hideTabPanels();
                // Shown before the redraw so the new shape appears at once.
                radialLayout.setVisibility(View.VISIBLE);

                // blur options
                blurShapeName = "circle";
                // Redraws at the last touch point so the shape change is visible right away.
                drawBlurOverlay(radialRadius, touchX, touchY);

                // change image
                radialTypeImage.setImageResource(R.drawable.blur_radial);
                mainContainer.startAnimation(alphaAnimation);
                break;
            // Same as radial but with the band shape.
            case R.id.lll_Linear:
                //reset colors
                resetTabColors();
                linearTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                linearTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Show radial panel and others hidden
                hideTabPanels();
                radialLayout.setVisibility(View.VISIBLE);

                // blur options
                blurShapeName = "linear";
                // With radius 250 the band is 310 px tall around touchY.
                drawBlurOverlay(radialRadius, touchX, touchY);

                // change image
                radialTypeImage.setImageResource(R.drawable.blur_linear);
                mainContainer.startAnimation(alphaAnimation);

                break;
            // Pixelate tab just swaps panels; the pixelated bitmap is left as it is.
            case R.id.lll_Pixelate:
                //reset colors
                resetTabColors();
                pixelateTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelateTabLabel.setTextColor(getResources().getColor(R.color.custom_main));

                // Show pixelate panel and others hidden
                hideTabPanels();
                pixelateLayout.setVisibility(View.VISIBLE);
                mainContainer.startAnimation(alphaAnimation);


                break;
            // Shows the brush size panel and slides the list panel in on a translucent background.
            case R.id.blur_iiv_Brush:
                //reset colors
                resetBlurColors();
                blurBrushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                blurBrushLabel.setTextColor(getResources().getColor(R.color.custom_main));

                // Show Brush
                blurBrushSizePanel.setVisibility(View.VISIBLE);
                // GONE here, unlike reset which uses INVISIBLE for the brush panel.
                blurImagePanel.setVisibility(View.GONE);
                // Duration and fill-after are set just before the slide-in starts.
                animation.setDuration(500);
                animation.setFillAfter(true);
                // The tint stays until reset or hideAllPanels clears it.
                blurListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                blurListPanel.startAnimation(animation);
                break;
            // Shows the blur radius panel instead of the brush size panel, with the same slide-in.
            case R.id.blur_iiv_Blur:
                //reset colors
                resetBlurColors();
                blurBlurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                blurBlurLabel.setTextColor(getResources().getColor(R.color.custom_main));

                // Show blur radius panel
                blurBrushSizePanel.setVisibility(View.GONE);
                blurImagePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                blurListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                blurListPanel.startAnimation(animation);
                break;
            // Restores the blur panel: blurs the thumbnail again at radius 15, sets both seek bars
            // to 20 and resets the PaintView.
            case R.id.blur_iiv_Reset:
                //reset colors
                resetBlurColors();

                // Reset is tinted as the active footer button.
                blurResetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                blurResetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                blurListPanel.setBackgroundColor(Color.TRANSPARENT);

                // Hide panels
                blurBrushSizePanel.setVisibility(View.INVISIBLE);
                blurImagePanel.setVisibility(View.GONE);

                // 15 equals defaultBlurStrength.
                loadThumbnail(15);
                // setProgress notifies the registered listener when the value changes.
                blurBrushSizeSeekBar.setProgress(20);
                blurRadiusSeekBar.setProgress(20);
                // blurView is the PaintView added in initBlurView.
                blurView.reset();

                break;
            // Pixelate counterparts of the blur brush, blur and reset cases.
            case R.id.pixelate_iiv_Brush:
                //reset colors
                resetPixelateColors();
                pixelateBrushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelateBrushLabel.setTextColor(getResources().getColor(R.color.custom_main));

                // Show Brush
                pixelateBrushSizePanel.setVisibility(View.VISIBLE);
                pixelatePixelPanel.setVisibility(View.GONE);

                animation.setDuration(500);
                animation.setFillAfter(true);
                pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                pixelateListPanel.startAnimation(animation);
                break;
            // Shows the pixel size panel instead of the brush size panel.
            case R.id.pixelate_iiv_Pixelate:
                //reset colors
                resetPixelateColors();
                pixelatePixelateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelatePixelateLabel.setTextColor(getResources().getColor(R.color.custom_main));

                // Show pixel size panel
                pixelateBrushSizePanel.setVisibility(View.GONE);
                pixelatePixelPanel.setVisibility(View.VISIBLE);

                animation.setDuration(500);
                animation.setFillAfter(true);
                pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                pixelateListPanel.startAnimation(animation);
                break;
            // Rebuilds the pixelated copy at size 50 and shows it, then resets both seek bars and
            // the PaintView.
            case R.id.pixelate_iiv_Reset:
                //reset colors
                resetPixelateColors();
                pixelateResetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelateResetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                pixelateListPanel.setBackgroundColor(Color.TRANSPARENT);

                // Hide panels
                pixelateBrushSizePanel.setVisibility(View.INVISIBLE);
                pixelatePixelPanel.setVisibility(View.GONE);

                // Must run before the next line so the view gets the new bitmap.
                pixelateImage(50);
                pixelateOriginalImage.setImageBitmap(pixelatedBitmap);
                pixelateBrushSizeSeekBar.setProgress(20);
                // The pixel size bar goes to 20 here although the rebuild uses 50.
                pixelateSizeSeekBar.setProgress(20);
                pixelateView.reset();
                break;
            // Leaves without saving anything to AppState.
            case R.id.dslr_back:
                finish();
                break;
            // Order matters: controls must be hidden and outlines made transparent before the
            // container is captured.
            case R.id.dslr_next:
                // Hide all
                hideAllPanels();

                // Captures at the container's current size, then trims fully transparent borders.
                AppState.startBitmap = captureView(mainContainer);
                // cropToContent returns null for a fully transparent capture, so startBitmap can
                // be null.
                AppState.startBitmap = cropToContent(AppState.startBitmap);
                // The editor is started before the ad so the ad shows over it.
                startActivity(new Intent(this, EditingActivity.class));
                // Only shows if the ad loaded in time.
                showInterstitialAd();

                break;

            // Each option case highlights its view, writes one "yes" and four "no" values, commits
            // them and shows the matching filtered bitmap.
            case R.id.imag_blur_line:
                highlightOption(R.id.imag_blur_line);
                // All five keys are written every time so no older "yes" is left behind.
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "yes");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                // Committed before the redraw so onTouch sees the new choice on the next touch.
                prefsEditor.commit();
                // The same bitmap field is used on every click, so it must be filled before the
                // option is picked.
                setBaseImage(lineBitmap);
                break;
            // Same pattern for the simple option.
            case R.id.imag_blur_simple:
                highlightOption(R.id.imag_blur_simple);
                prefsEditor.putString("simple", "yes");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setBaseImage(simpleBitmap);
                break;
            case R.id.imag_blur_glassrine:
                highlightOption(R.id.imag_blur_glassrine);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "yes");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setBaseImage(glassBitmap);
                break;
            case R.id.imag_blur_box:
                highlightOption(R.id.imag_blur_box);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "yes");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setBaseImage(boxBitmap);
                break;
            case R.id.imag_blur_pixl:
                highlightOption(R.id.imag_blur_pixl);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "yes");
                prefsEditor.commit();
                setBaseImage(pixelBitmap);
                break;
            default:
                break;
        }

    }

    /**
     * Creates the ad and starts loading it before building the views, so it has the whole editing
     * session to load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dslr);

        // Must come before loadAdRequest, which uses this field.
        interstitialAd = createInterstitialAd();
        loadAdRequest();

        // Builds all three panels; onResume, which runs after this, then applies
        // showDefaultPanels.
        initViews();
    }

    /**
     * Handles the radial radius bar and the overlay transparency bar by id; other seek bars have
     * their own listeners.
     */
    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();

        switch (id) {
            case R.id.radial_seekbar:
                // The progress value is used as the radius in pixels, so progress 0 gives an empty
                // circle.
                radialRadius = progress;
                drawBlurOverlay(radialRadius, touchX, touchY);

                break;

            case R.id.radial_overlay_transparency:
                // Progress 170 gives alpha 171 and progress 254 gives a fully opaque overlay at
                // 255.
                overlayAlpha = transparencyOffset + progress;
                overlayImageView.setAlpha(overlayAlpha);
                Log.e("overlay_transparency", "" + radialRadius);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on first start and on return from the editor, undoing the hiding done before capture.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Always returns to the blur tab, whichever tab was open before.
        showDefaultPanels();
    }

    /**
     * Start and stop tracking need no action; updates happen in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {

    }

    /**
     * Records the touch point as the new centre and redraws the overlay for every active option
     * except "line", then consumes the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Coordinates are relative to the overlay view, which matches the mask size.
        touchX = event.getX();
        touchY = event.getY();

        String simple = prefs.getString("simple", "No name defined");//"No name defined" is the default value.
        String line = prefs.getString("line", "No name defined");//"No name defined" is the default value.
        String glass = prefs.getString("glass", "No name defined");//"No name defined" is the default value.
        String box = prefs.getString("box", "No name defined");//"No name defined" is the default value.
        // Checked in the order simple, line, glass, box; "pixl" or a missing key reach the final
        // else.
        if (simple.equals("yes")) {
            drawBlurOverlay(radialRadius, touchX, touchY);

        } else if (line.equals("yes")) {
            // With "line" active, a touch only updates the stored centre, unless the image task
            // has not been started yet.
            if (isFirstLoad) {
                new ImageProcessTask(this).execute(new String[]{""});
                isFirstLoad = false;
            }
        } else if (glass.equals("yes")) {
            drawBlurOverlay(radialRadius, touchX, touchY);

        } else if (box.equals("yes")) {
            drawBlurOverlay(radialRadius, touchX, touchY);
        } else {
            // Same redraw as the other branches.
            drawBlurOverlay(radialRadius, touchX, touchY);
        }
        // Returning true consumes each event, so move events keep arriving and the shape follows
        // the finger.
        hasTouched = true;
        if (hasTouched) {

        }


        return true;
    }
}
