/*
 * Lets the user tune hue, saturation, brightness, contrast, glow, lightness and colour temperature
 * for the bitmap held in EditingActivity.currentBitmap, and shows the result in a preview
 * ImageView. applyAllFilters runs a fixed chain in which each stage reads the bitmap field the
 * stage before it wrote: baseBitmap becomes satBitmap, then contrastBitmap, then glowBitmap, then
 * finalBitmap, which is shown as the preview. Temperature sits outside that chain, because
 * applyTemp sets a colour filter on the preview view itself. Footer tabs choose which slider panel
 * is visible. The next button captures the main frame as drawn into EditingActivity.currentBitmap
 * before finishing, while back finishes without writing it.
 */
package com.di.dslr.EditorPart.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.di.dslr.AppState;
import com.di.dslr.EditorPart.color.RgbColor;
import com.di.dslr.R;

/**
 * Acts as the single click listener for every footer tab and both navigation buttons, so onClick
 * tells them apart by view id; the slider listeners get this activity through their constructors.
 */
public class AdjustActivity
        extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener
{
    /**
     * Holds the incoming bitmap with no adjustments; it is package-visible, unlike the other view
     * fields, so classes in the same package can reach it.
     */
    ImageView compareImage;
    /**
     * Rebuilt on each applyTemp call, so it holds only the latest temperature choice, as tempIndex
     * does.
     */
    private ColorMatrix tempMatrix;
    private int tempIndex;
    /**
     * Results of the filter chain, each newly created by its stage: satBitmap by applySaturation,
     * contrastBitmap by applyContrast, glowBitmap by applyGlow and finalBitmap by applyLightness;
     * each stays null until its stage first runs.
     */
    private Bitmap finalBitmap;
    private ColorMatrix contrastMatrix;
    private ColorMatrix satMatrix;
    /**
     * Both sourceBitmap and baseBitmap refer to the bitmap read in onCreate; no code here draws
     * into it, since every stage paints into a newly created bitmap.
     */
    private Bitmap sourceBitmap;
    private Bitmap baseBitmap;
    private Bitmap satBitmap;
    private Bitmap contrastBitmap;
    private Bitmap glowBitmap;
    private LinearLayout huePanel;
    private LinearLayout satPanel;
    private LinearLayout brightPanel;
    private LinearLayout contrastPanel;
    private LinearLayout tempPanel;
    private LinearLayout glowPanel;
    private LinearLayout lightnessPanel;
    private FrameLayout listPanel;
    private LinearLayout hueButton;
    private LinearLayout satButton;
    private LinearLayout brightButton;
    private LinearLayout contrastButton;

    private LinearLayout tempButton;
    private LinearLayout glowButton;
    private LinearLayout lightnessButton;
    private SeekBar hueBar;
    private SeekBar satBar;
    private SeekBar brightBar;
    private SeekBar contrastBar;

    private SeekBar tempBar;
    private SeekBar glowBar;
    private SeekBar lightnessBar;
    private ImageView hueIcon;
    private ImageView satIcon;
    private ImageView brightIcon;
    private ImageView contrastIcon;

    private ImageView tempIcon;
    private ImageView glowIcon;
    private ImageView lightnessIcon;
    private TextView hueLabel;
    private TextView satLabel;
    private TextView brightLabel;
    private TextView contrastLabel;

    private TextView tempLabel;
    private TextView glowLabel;
    private TextView lightnessLabel;
    private ImageView compareButton;
    private FrameLayout mainFrame;
    private ImageView previewImage;
    private ImageView backButton;
    private ImageView nextButton;
    private HorizontalScrollView footerScroll;

    /**
     * Removes the highlight from every footer tab by clearing each icon tint and setting each
     * label back to the normal text colour, so onClick can then highlight only the tab that was
     * pressed.
     */
    private void resetFooterColors()
    {
        this.hueIcon.setColorFilter(null);
        this.satIcon.setColorFilter(null);
        this.brightIcon.setColorFilter(null);
        this.contrastIcon.setColorFilter(null);

        this.tempIcon.setColorFilter(null);
        this.glowIcon.setColorFilter(null);
        this.lightnessIcon.setColorFilter(null);
        this.hueLabel.setTextColor(getResources().getColor(R.color.text_color));
        this.satLabel.setTextColor(getResources().getColor(R.color.text_color));
        this.brightLabel.setTextColor(getResources().getColor(R.color.text_color));
        this.contrastLabel.setTextColor(getResources().getColor(R.color.text_color));

        this.tempLabel.setTextColor(getResources().getColor(R.color.text_color));
        this.glowLabel.setTextColor(getResources().getColor(R.color.text_color));
        this.lightnessLabel.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Hides all seven slider panels; onClick calls it before showing one, so after a tab click
     * only the chosen panel is visible.
     */
    private void hidePanels()
    {
        this.huePanel.setVisibility(View.GONE);
        this.satPanel.setVisibility(View.GONE);
        this.brightPanel.setVisibility(View.GONE);
        this.contrastPanel.setVisibility(View.GONE);

        this.tempPanel.setVisibility(View.GONE);
        this.glowPanel.setVisibility(View.GONE);
        this.lightnessPanel.setVisibility(View.GONE);
    }

    /**
     * Limits number to the range from -max to max for a non-negative max; for example clamp(200,
     * 180) gives 180 and clamp(-250, 180) gives -180.
     */
    private static float clamp(float number, float max)
    {
        return Math.min(max, Math.max(-max, number));
    }

    /**
     * Draws the view and its children, including any colour filter set on an ImageView inside it,
     * into a new ARGB_8888 bitmap of the view's current size; the view must already be laid out,
     * because Bitmap.createBitmap throws IllegalArgumentException for a zero width or height.
     */
    private Bitmap captureView(View view)
    {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }


    private void initViews()
    {
        initNavButtons();
        this.mainFrame = ((FrameLayout)findViewById(R.id.adjust_fl_Main));
        this.previewImage = ((ImageView)findViewById(R.id.adjust_iv_Original_Image));
        // The preview starts with the unadjusted bitmap and is replaced by finalBitmap once
        // applyLightness runs.
        this.previewImage.setImageBitmap(this.sourceBitmap);

        this.compareImage = ((ImageView)findViewById(R.id.adjust_iv_CompareImage));
        // This is the same bitmap as sourceBitmap here, and the compare image is never passed
        // through any of the filters.
        this.compareImage.setImageBitmap(EditingActivity.currentBitmap);

        this.compareButton = ((ImageView)findViewById(R.id.adjust_iv_Compare));
        // The compare button uses a touch listener, not the shared click listener, so onClick
        // never sees it.
        this.compareButton.setOnTouchListener(new AdjustTouchListener(this));

        this.listPanel = ((FrameLayout)findViewById(R.id.fl_ListPanel));
        // Sliders and panels are created inside this call, so the apply methods, which read the
        // slider fields, must not run before initViews returns.
        initFooter();
    }

    /**
     * Looks up each footer tab, icon and label, registers this activity as each tab's click
     * listener, then builds all seven slider panels.
     */
    private void initFooter()
    {
        this.footerScroll = ((HorizontalScrollView)findViewById(R.id.adjust_ll_Footer));
        this.hueButton = ((LinearLayout)findViewById(R.id.lll_Hue));
        this.hueButton.setOnClickListener(this);
        this.satButton = ((LinearLayout)findViewById(R.id.lll_Sat));
        this.satButton.setOnClickListener(this);
        this.brightButton = ((LinearLayout)findViewById(R.id.lll_Br));
        this.brightButton.setOnClickListener(this);
        this.contrastButton = ((LinearLayout)findViewById(R.id.lll_Cont));
        this.contrastButton.setOnClickListener(this);

        this.tempButton = ((LinearLayout)findViewById(R.id.lll_Temp));
        this.tempButton.setOnClickListener(this);
        this.glowButton = ((LinearLayout)findViewById(R.id.lll_Glow));
        this.glowButton.setOnClickListener(this);
        this.lightnessButton = ((LinearLayout)findViewById(R.id.lll_Lightness));
        this.lightnessButton.setOnClickListener(this);
        this.hueIcon = ((ImageView)findViewById(R.id.ll_Hue));
        this.satIcon = ((ImageView)findViewById(R.id.ll_Sat));
        this.brightIcon = ((ImageView)findViewById(R.id.ll_Br));
        this.contrastIcon = ((ImageView)findViewById(R.id.ll_Cont));

        this.tempIcon = ((ImageView)findViewById(R.id.ll_Temp));
        this.glowIcon = ((ImageView)findViewById(R.id.ll_Glow));
        this.lightnessIcon = ((ImageView)findViewById(R.id.ll_Lightness));
        this.hueLabel = ((TextView)findViewById(R.id.tv_Hue));
        this.satLabel = ((TextView)findViewById(R.id.tv_Sat));
        this.brightLabel = ((TextView)findViewById(R.id.tv_Br));
        this.contrastLabel = ((TextView)findViewById(R.id.tv_Cont));

        this.tempLabel = ((TextView)findViewById(R.id.tv_Temp));
        this.glowLabel = ((TextView)findViewById(R.id.tv_Glow));
        this.lightnessLabel = ((TextView)findViewById(R.id.tv_Lightness));
        initHuePanel();
        initSatPanel();
        initBrightPanel();
        initContrastPanel();

        initTempPanel();
        initGlowPanel();
        initLightnessPanel();
    }

    /**
     * The hue slider runs from 0 to 450 with 225 as neutral; applySaturation subtracts 225, giving
     * -225 to 225 degrees, and rotateHue clamps that to plus or minus 180.
     */
    private void initHuePanel()
    {
        this.huePanel = ((LinearLayout)findViewById(R.id.ll_Hue_Panel));
        this.hueBar = ((SeekBar)findViewById(R.id.huebar));
        // Max is set before progress because SeekBar.setProgress clamps to the current max, and
        // with the default max of 100 the start value 225 would become 100; the listener is
        // attached last, so the start value is never reported to it.
        this.hueBar.setMax(450);
        this.hueBar.setProgress(225);
        this.hueBar.setOnSeekBarChangeListener(new AdjustStrengthListener(this));
    }

    /**
     * Saturation runs from 0 to 475 and starts at 237, which applySaturation maps to (237 + 18) /
     * 256, about 0.996, so the start is close to unchanged.
     */
    private void initSatPanel()
    {
        this.satPanel = ((LinearLayout)findViewById(R.id.ll_Saturation_Panel));
        this.satBar = ((SeekBar)findViewById(R.id.satbar));
        this.satBar.setMax(475);
        this.satBar.setProgress(237);
        this.satBar.setOnSeekBarChangeListener(new AdjustStrengthListener(this));
    }

    /**
     * Brightness runs from 0 to 130 with 65 in the centre, which applyContrast turns into a zero
     * offset; the two ends give offsets of -65 and +65 on each colour channel.
     */
    private void initBrightPanel()
    {
        this.brightPanel = ((LinearLayout)findViewById(R.id.ll_Bright_Panel));
        this.brightBar = ((SeekBar)findViewById(R.id.brightbar));
        this.brightBar.setMax(130);
        this.brightBar.setProgress(65);
        this.brightBar.setOnSeekBarChangeListener(new AdjustStrengthListener(this));
    }

    /**
     * Contrast starts at 0, its lowest, which applyContrast turns into a channel scale of 1.0;
     * full travel gives 2.0.
     */
    private void initContrastPanel()
    {
        this.contrastPanel = ((LinearLayout)findViewById(R.id.ll_Contrast_Panel));
        this.contrastBar = ((SeekBar)findViewById(R.id.contbar));
        this.contrastBar.setMax(100);
        this.contrastBar.setProgress(0);
        this.contrastBar.setOnSeekBarChangeListener(new AdjustStrengthListener(this));
    }

    /**
     * This slider uses AdjustProgressListener instead of AdjustStrengthListener; its start value
     * 50 picks table entry 18, which is white (255, 255, 255), so the tint begins as no change.
     */
    private void initTempPanel()
    {
        // The tint table is filled before the slider gets a listener, because applyTemp indexes
        // AppState.tempColors.
        fillTempColors();
        this.tempPanel = ((LinearLayout)findViewById(R.id.ll_Temp_Panel));
        this.tempBar = ((SeekBar)findViewById(R.id.tempbar));
        this.tempBar.setMax(100);
        this.tempBar.setProgress(50);
        this.tempBar.setOnSeekBarChangeListener(new AdjustProgressListener(this));
    }

    /**
     * Glow runs from 0 to 50 and starts at 0; applyGlow turns that into a channel gain from 1.0 up
     * to 305/255, about 1.196.
     */
    private void initGlowPanel()
    {
        this.glowPanel = ((LinearLayout)findViewById(R.id.ll_Glow_Panel));
        this.glowBar = ((SeekBar)findViewById(R.id.glowbar));
        this.glowBar.setMax(50);
        this.glowBar.setProgress(0);
        this.glowBar.setOnSeekBarChangeListener(new AdjustStrengthListener(this));
    }

    /**
     * Lightness runs from 0 to 400 with 200 in the centre, which applyLightness turns into a zero
     * offset.
     */
    private void initLightnessPanel()
    {
        this.lightnessPanel = ((LinearLayout)findViewById(R.id.ll_Lightness_Panel));
        this.lightnessBar = ((SeekBar)findViewById(R.id.lightbar));
        this.lightnessBar.setMax(400);
        this.lightnessBar.setProgress(200);
        this.lightnessBar.setOnSeekBarChangeListener(new AdjustStrengthListener(this));
    }

    /**
     * A public 4x5 colour matrix that starts as identity and is changed in place; applyLightness
     * writes only indices 4, 9 and 14, so every other entry keeps its identity value.
     */
    public float[] lightnessMatrix = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };

    /**
     * Last stage of the chain; it reads glowBitmap, so applyGlow must have run first, and it shows
     * the result in the preview as finalBitmap.
     */
    private void applyLightness()
    {
        // This equals progress minus 200: progress 0 gives -200, 200 gives 0 and 400 gives +200,
        // added to each channel before the colour filter clamps the result to 0..255.
        float progLightness = this.lightnessBar.getProgress() + 100 - 300;

        // Lightness is applied as an offset on the red, green and blue channels
        this.lightnessMatrix[4] = progLightness;
        this.lightnessMatrix[9] = progLightness;
        this.lightnessMatrix[14] = progLightness;

        // First pass: draws glowBitmap through the lightness matrix into a new bitmap of the same
        // size and config.
        Bitmap bmLw = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Canvas cnLw = new Canvas(bmLw);
        Paint pntLw = new Paint();
        pntLw.setColorFilter(new ColorMatrixColorFilter(this.lightnessMatrix));
        cnLw.drawBitmap(glowBitmap, 0.0F, 0.0F, pntLw);

        // Second pass: copies bmLw through an identity ColorMatrix, so finalBitmap is a new bitmap
        // object with the same pixels as bmLw; every stage repeats this two-pass pattern.
        this.finalBitmap = Bitmap.createBitmap(bmLw.getWidth(),
                bmLw.getHeight(), glowBitmap.getConfig());
        Canvas cnLight = new Canvas(this.finalBitmap);
        ColorMatrix wLight = new ColorMatrix();
        Paint pntLight = new Paint();
        pntLight.setColorFilter(new ColorMatrixColorFilter(wLight));
        cnLight.drawBitmap(bmLw, 0.0F, 0.0F, pntLight);

        // Swapping the bitmap keeps any colour filter that applyTemp set on previewImage, so the
        // temperature tint shows over each new result.
        this.previewImage.setImageBitmap(this.finalBitmap);
    }

    /**
     * First stage: builds one matrix that sets saturation and then rotates hue, and draws
     * baseBitmap through it into satBitmap.
     */
    private void applySaturation()
    {
        // Hue offset in degrees; for example progress 315 gives 90, which rotateHue then clamps
        // and converts to radians.
        int hueValue = this.hueBar.getProgress() - 225;
        this.satMatrix = new ColorMatrix();

        // Progress 0 gives 18/256, about 0.07, which is close to greyscale; 475 gives 493/256,
        // about 1.93, for stronger colour. setSaturation treats 0 as grey and 1 as unchanged.
        float saturation = (this.satBar.getProgress() + 18) / 256.0F;
        this.satMatrix.setSaturation(saturation);
        // Because rotateHue uses postConcat, the rotation acts on the colours after saturation is
        // applied.
        rotateHue(this.satMatrix, hueValue);
        Bitmap bmSat = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), this.baseBitmap.getConfig());
        Canvas cSat = new Canvas(bmSat);
        Paint pSat = new Paint();
        pSat.setColorFilter(new ColorMatrixColorFilter(this.satMatrix));
        cSat.drawBitmap(this.baseBitmap, 0.0F, 0.0F, pSat);

        this.satBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), this.baseBitmap.getConfig());
        Canvas cn = new Canvas(this.satBitmap);
        ColorMatrix wm = new ColorMatrix();
        Paint pntW = new Paint();
        pntW.setColorFilter(new ColorMatrixColorFilter(wm));
        cn.drawBitmap(bmSat, 0.0F, 0.0F, pntW);
    }

    /**
     * The back and next buttons share the activity's click listener with the footer tabs.
     */
    private void initNavButtons()
    {
        this.backButton = ((ImageView)findViewById(R.id.adjust_Back));
        this.backButton.setOnClickListener(this);
        this.nextButton = ((ImageView)findViewById(R.id.adjust_Next));
        this.nextButton.setOnClickListener(this);
    }

    // Colour temperature tints, from cool (blue) to warm (orange)
    private void fillTempColors()
    {
        // Clearing the shared list first leaves it holding exactly the 37 entries below, even when
        // the activity is created again, instead of adding a second copy.
        AppState.tempColors.clear();
        AppState.tempColors.add(new RgbColor(161, 183, 255));

        AppState.tempColors.add(new RgbColor(166, 187, 255));
        AppState.tempColors.add(new RgbColor(171, 191, 255));

        AppState.tempColors.add(new RgbColor(176, 195, 255));

        AppState.tempColors.add(new RgbColor(181, 199, 255));

        AppState.tempColors.add(new RgbColor(186, 203, 255));

        AppState.tempColors.add(new RgbColor(191, 207, 255));

        AppState.tempColors.add(new RgbColor(196, 210, 255));

        AppState.tempColors.add(new RgbColor(201, 214, 255));

        AppState.tempColors.add(new RgbColor(206, 217, 255));

        AppState.tempColors.add(new RgbColor(211, 221, 255));

        AppState.tempColors.add(new RgbColor(216, 224, 255));

        AppState.tempColors.add(new RgbColor(221, 228, 255));

        AppState.tempColors.add(new RgbColor(227, 232, 255));

        AppState.tempColors.add(new RgbColor(236, 238, 255));

        AppState.tempColors.add(new RgbColor(241, 241, 255));

        AppState.tempColors.add(new RgbColor(247, 245, 255));

        AppState.tempColors.add(new RgbColor(254, 250, 255));

        // Entry 18 is the neutral middle: every channel is multiplied by 255/255, and slider
        // position 50 selects it.
        AppState.tempColors.add(new RgbColor(255, 255, 255));

        AppState.tempColors.add(new RgbColor(255, 248, 248));

        AppState.tempColors.add(new RgbColor(255, 244, 242));

        AppState.tempColors.add(new RgbColor(255, 243, 234));

        AppState.tempColors.add(new RgbColor(255, 240, 228));

        AppState.tempColors.add(new RgbColor(255, 235, 220));

        AppState.tempColors.add(new RgbColor(255, 232, 213));

        AppState.tempColors.add(new RgbColor(255, 231, 204));

        AppState.tempColors.add(new RgbColor(255, 223, 194));

        AppState.tempColors.add(new RgbColor(255, 219, 186));

        AppState.tempColors.add(new RgbColor(255, 215, 177));

        AppState.tempColors.add(new RgbColor(255, 209, 163));

        AppState.tempColors.add(new RgbColor(255, 204, 153));

        AppState.tempColors.add(new RgbColor(255, 199, 143));

        AppState.tempColors.add(new RgbColor(255, 193, 132));

        AppState.tempColors.add(new RgbColor(255, 187, 120));

        AppState.tempColors.add(new RgbColor(255, 177, 101));

        AppState.tempColors.add(new RgbColor(255, 169, 87));
        // Entry 36, the last one, is reached at slider 100, since round(100 / 2.78) = round(35.97)
        // = 36.
        AppState.tempColors.add(new RgbColor(255, 161, 72));
    }

    /**
     * Order matters, because each call reads the field written by the one before it: applyContrast
     * needs satBitmap, applyGlow needs contrastBitmap and applyLightness needs glowBitmap. Calling
     * a later stage first would dereference null. The chain always restarts from baseBitmap, so
     * earlier slider values are not compounded.
     */
    final void applyAllFilters()
    {
        applySaturation();
        applyContrast();
        applyGlow();
        applyLightness();
    }

    /**
     * Adds a hue rotation of value degrees, clamped to plus or minus 180, onto colorMatrix; a zero
     * angle leaves the matrix untouched.
     */
    public void rotateHue(ColorMatrix colorMatrix, float value)
    {
        // Converts degrees to radians after clamping; for example 90 becomes about 1.571, and 250
        // is first clamped to 180 and so gives pi.
        value = clamp(value, 180.0F) / 180.0F * (float) Math.PI;
        if (value != 0.0F)
        {
            float cosVal = (float)Math.cos(value);
            float sinVal = (float)Math.sin(value);
            // These weights sum to 1.0, and the rows below mix them with the cosine and sine terms
            // so that each row's coefficients sum to 1 at any angle. That keeps neutral greys
            // unchanged, and at angle 0 the matrix reduces to identity.
            float lumR = 0.213F;
            float lumG = 0.715F;
            float lumB = 0.072F;

            float[] mat = {

                    lumR + cosVal *
                            (1.0F - lumR) + sinVal *
                            -lumR, lumG + cosVal *
                    -lumG + sinVal *
                    -lumG, lumB + cosVal *
                    -lumB + sinVal *
                    (1.0F - lumB), 0.0F, 0.0F,
                    lumR + cosVal *
                            -lumR + sinVal *
                            0.143F, lumG + cosVal *
                    (1.0F - lumG) + sinVal *
                    0.14F, lumB + cosVal *
                    -lumB + sinVal *
                    -0.283F, 0.0F, 0.0F,
                    lumR + cosVal *
                            -lumR + sinVal *
                            -(1.0F - lumR), lumG + cosVal *
                    -lumG + sinVal *
                    lumG, lumB + cosVal *
                    (1.0F - lumB) + lumB *
                    sinVal, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 1.0F
            };
            // postConcat places the rotation after whatever colorMatrix already holds, which here
            // is the saturation set in applySaturation.
            colorMatrix.postConcat(new ColorMatrix(mat));
        }
    }

    /**
     * Third stage: multiplies red, green and blue of contrastBitmap by the same gain, leaves alpha
     * alone, and stores the result as glowBitmap.
     */
    public void applyGlow()
    {
        // Progress 0 gives 255, a gain of 1.0; progress 50 gives 305, so a channel value of 200
        // becomes about 239.
        int progGlow = this.glowBar.getProgress() + 255;
        ColorMatrix m = new ColorMatrix();
        m.set(new float[] {progGlow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, progGlow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, progGlow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });

        Bitmap bmAdj = Bitmap.createBitmap(this.contrastBitmap.getWidth(),
                this.contrastBitmap.getHeight(),
                this.contrastBitmap.getConfig());
        Canvas cnAdj = new Canvas(bmAdj);
        Paint pnt = new Paint();
        pnt.setColorFilter(new ColorMatrixColorFilter(m));
        cnAdj.drawBitmap(this.contrastBitmap, 0.0F, 0.0F, pnt);

        this.glowBitmap = Bitmap.createBitmap(this.contrastBitmap.getWidth(),
                this.contrastBitmap.getHeight(), this.contrastBitmap.getConfig());
        Canvas cnGlow = new Canvas(this.glowBitmap);
        ColorMatrix wGw = new ColorMatrix();
        Paint pntGw = new Paint();
        pntGw.setColorFilter(new ColorMatrixColorFilter(wGw));
        cnGlow.drawBitmap(bmAdj, 0.0F, 0.0F, pntGw);
    }

    /**
     * Tints the preview view instead of a bitmap, so it does not rebuild the chain and lasts
     * through later preview updates; it reads tempBar and the tint table, so initTempPanel must
     * have run.
     */
    public void applyTemp()
    {
        // Map the 0..100 progress onto the tint table
        this.tempIndex = (int)Math.round(this.tempBar.getProgress() / 2.78);
        // The index runs from 0 at progress 0, through 18 at progress 50 (round of 17.99), to 36
        // at progress 100, all within the 37 entries that fillTempColors adds.
        int tempR = ((RgbColor) AppState.tempColors.get(tempIndex)).red();
        int tempG = ((RgbColor) AppState.tempColors.get(tempIndex)).green();
        int tempB = ((RgbColor) AppState.tempColors.get(tempIndex)).blue();
        this.tempMatrix = new ColorMatrix();

        // Each channel is scaled by its tint component over 255; for example entry 0 (161, 183,
        // 255) scales red to about 0.63 and green to about 0.72, and leaves blue unchanged.
        this.tempMatrix.set(new float[] {tempR / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, tempG / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, tempB / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(this.tempMatrix);
        this.previewImage.setColorFilter(f);
    }

    /**
     * Second stage: reads satBitmap, so applySaturation must run first, and stores the result as
     * contrastBitmap. It also copies both raw slider positions into AppState, not the derived
     * factor and offset.
     */
    public void applyContrast()
    {
        float brightValue = this.brightBar.getProgress() - 65.0F;
        float mul = this.contrastBar.getProgress();
        // Progress 0 to 100 gives a factor of 1.0 to 2.0, and scaling has no mid-grey pivot, so it
        // also brightens; for example channel 100 at contrast 50 with brightness offset 10 becomes
        // 100 * 1.5 + 10 = 160.
        float contrastValue = mul / 100.0F + 1.0F;
        AppState.brightnessProgress = this.brightBar.getProgress();
        AppState.contrastProgress = this.contrastBar.getProgress();

        this.contrastMatrix = new ColorMatrix(new float[] { contrastValue, 0.0F, 0.0F, 0.0F, brightValue, 0.0F, contrastValue, 0.0F, 0.0F, brightValue, 0.0F, 0.0F, contrastValue, 0.0F, brightValue, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });

        Bitmap bmCt = Bitmap.createBitmap(this.satBitmap.getWidth(),
                this.satBitmap.getHeight(),
                this.satBitmap.getConfig());
        Canvas c_Ct = new Canvas(bmCt);
        Paint p_Ct = new Paint();
        p_Ct.setColorFilter(new ColorMatrixColorFilter(this.contrastMatrix));
        c_Ct.drawBitmap(this.satBitmap, 0.0F, 0.0F, p_Ct);

        this.contrastBitmap = Bitmap.createBitmap(this.satBitmap.getWidth(),
                this.satBitmap.getHeight(),
                this.satBitmap.getConfig());
        Canvas c_SaCt = new Canvas(this.contrastBitmap);
        ColorMatrix w_SaCt = new ColorMatrix();
        Paint p_SaCt = new Paint();
        p_SaCt.setColorFilter(new ColorMatrixColorFilter(w_SaCt));
        c_SaCt.drawBitmap(bmCt, 0.0F, 0.0F, p_SaCt);
    }
    @Override
    public void onClick(View view) {
        // A new animation is made on each click; it moves the list panel up from 200 pixels below
        // into place, and setFillAfter keeps it at the end position after the 500 ms run.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 200, 0);

        switch (view.getId()) {
            // Back closes the screen without writing to EditingActivity.currentBitmap, so the
            // adjustments are dropped.
            case R.id.adjust_Back:
                finish();
                break;
            case R.id.adjust_Next:
                // The saved result is a capture of mainFrame as drawn, not finalBitmap, so the
                // view-level temperature filter is included along with anything else the frame
                // shows.
                EditingActivity.currentBitmap = captureView(mainFrame);
                finish();
                break;
            // Every tab case follows the same steps: clear all highlights, tint this tab's icon
            // and label in the main colour, hide all panels, show this tab's panel, and slide the
            // list panel in over a translucent black background.
            case R.id.lll_Hue:
                resetFooterColors();
                this.hueIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.hueLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.huePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(animation);
                break;
            case R.id.lll_Sat:
                resetFooterColors();

                this.satIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.satLabel.setTextColor(getResources().getColor(R.color.custom_main));

                hidePanels();
                this.satPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(animation);
                break;

            case R.id.lll_Br:
                resetFooterColors();
                this.brightIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.brightLabel.setTextColor(getResources().getColor(R.color.custom_main));

                hidePanels();
                this.brightPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(animation);

                break;

            case R.id.lll_Cont:
                resetFooterColors();
                this.contrastIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.contrastLabel.setTextColor(getResources().getColor(R.color.custom_main));

                hidePanels();
                this.contrastPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(animation);

                break;

            case R.id.lll_Temp:
                resetFooterColors();
                this.tempIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.tempLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.tempPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(animation);
                break;
            case R.id.lll_Glow:
                resetFooterColors();
                this.glowIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.glowLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.glowPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(animation);
                break;
            case R.id.lll_Lightness:
                resetFooterColors();
                this.lightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.lightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));

                hidePanels();
                this.lightnessPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                listPanel.startAnimation(animation);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initViews, so that findViewById can find the
        // layout's views.
        setContentView(R.layout.activity_adjust);
        // The shared bitmap is read before initViews, because initViews puts it into both the
        // preview and the compare views.
        this.sourceBitmap = EditingActivity.currentBitmap;
        this.baseBitmap = this.sourceBitmap;
        initViews();
    }


}
