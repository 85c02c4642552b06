/*
 * Builds Android color filters for an ImageView. Each static method puts a fixed 4x5 color matrix
 * into a ColorMatrixColorFilter, sets it on the view it was given, and returns that same view. In
 * each matrix, every output channel is a weighted sum of the input R, G, B and A plus an offset on
 * the 0–255 scale, and results are clamped to 0–255. Setting a filter replaces whatever filter the
 * view held, so effects do not stack and the last method called decides the look. Only
 * applyMutedGrayscale builds its matrix from ColorMatrix helpers, through buildTintMatrix.
 */
package com.di.dslr.EditorPart.effects;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ColorFilters {

    // Desaturates, then scales the blue channel down for a slight warm tint
    private static ColorMatrix buildTintMatrix() {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);

        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 1f, 0.8f, 1f);
        // postConcat applies the scale after desaturation, so it acts on the gray value: a gray of
        // 100 becomes (100, 100, 80).
        cm.postConcat(tint);

        return cm;
    }

    /**
     * Identity matrix: every channel passes through unchanged, which in effect clears an earlier
     * effect while still leaving a filter set.
     */
    public static ImageView applyOriginal(ImageView iv) {
     float[] m = new float[]{

                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Each color row uses the same luminance weights, so R, G and B come out equal, and the
     * weights sum to 1, which keeps white at 255. Example: (200, 100, 50) gives about 117.7 in all
     * three channels. Alpha passes through.
     */
    public static ImageView applyGrayscale(ImageView iv) {
        float[] m = new float[]{

                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0, 0, 0, 1, 0
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Gives the same gray as applyGrayscale, since a saturation of 0 uses these weights, with blue
     * then scaled to 0.8.
     */
    public static ImageView applyMutedGrayscale(ImageView iv) {
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(buildTintMatrix());
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Red is halved, green is cut to a fifth, and blue is multiplied by -1.8 so it clamps to 0,
     * while alpha loses the input red. Example: (200, 100, 50, 255) becomes (100, 20, 0, 55), so
     * strongly red pixels turn more transparent.
     */
    public static ImageView applyDarkTone(ImageView iv) {

        float[] m = new float[]{
                0.5f, 0, 0, 0, 0,
                        0, 0.2f, 0, 0, 0,
                        0, 0, -1.8f, 0, 0,
                        -1, 0, 0, 1, 0,


        };
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;

    }

    public static ImageView applyBrightContrast(ImageView iv) {

        float contrast = 3.2f;
        // The offset keeps mid-gray 127.5 fixed: with contrast 3.2 it is -280.5, and 127.5 * 3.2 -
        // 280.5 = 127.5. Channels below about 87.7 clamp to 0, and channels above about 167.3
        // clamp to 255.
        float offset = (-0.5f * contrast + 0.5f) * 255f;

        float[] m = new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0,


        };
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;

    }
    public static ImageView applySoftContrast(ImageView iv) {

        float contrast = 1.5f;
        // The same pivot formula with contrast 1.5 gives an offset of -63.75, so inputs below 42.5
        // go to 0 and inputs above 212.5 go to 255.
        float offset = (-0.5f * contrast + 0.5f) * 255f;

        float[] m = new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0,


        };
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;

    }

    /**
     * Doubles every color channel, so values from 127.5 up clamp to 255, and halves alpha, making
     * an opaque image half transparent.
     */
    public static ImageView applyBrightGlow(ImageView iv) {
        float[] m = new float[]{

                2,0,0,0, 0,
                0,2,0,0, 0,
                0,0,2,0, 0,
                0,0,0,0.5f, 0
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Doubles the color channels like applyBrightGlow but leaves alpha at its input value.
     */
    public static ImageView applyBrightLift(ImageView iv) {
        float[] m = new float[]{

                2,0,0,0, 0,
                0,2,0,0, 0,
                0,0,2,0, 0,
                0,0,0,1, 0,
                -0.1f, -0.1f, -0.1f, 0, 1
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Color is replaced by the constant (60, 60, 90), and alpha becomes 255 minus luminance. Black
     * stays opaque and white (luminance 255) turns fully transparent. The input alpha is ignored.
     */
    public static ImageView applyNegativeWarm(ImageView iv) {
        float[] m = new float[]{

                0,0,0,0, 60,
                0,0,0,0, 60,
                0,0,0,0, 90,
                -0.213f, -0.715f, -0.072f, 0, 255
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Shifts each channel down by a constant, blue most: (50, 100, 200) becomes (0, 40, 110) after
     * clamping.
     */
    public static ImageView applyCoolTone(ImageView iv) {
        float[] m = new float[]{

                1,0,0,0, -60,
                0,1,0,0, -60,
                0,0,1,0, -90,
                0,0,0,1, 0
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Uses the same shift as applyCoolTone, with alpha set to 255 plus luminance. That sum is
     * never below 255, so every pixel comes out fully opaque whatever its input alpha.
     */
    public static ImageView applyNegativeCool(ImageView iv) {
        float[] m = new float[]{

                1,0,0,0, -60,
                0,1,0,0, -60,
                0,0,1,0, -90,
                0.213f, 0.715f, 0.072f, 0, 255
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }


    /**
     * Uses the same shift as applyCoolTone, with alpha set to 255 minus luminance, so bright areas
     * fade toward transparent.
     */
    public static ImageView applyInvertCool(ImageView iv) {
        float[] m = new float[]{

                1,0,0,0, -60,
                0,1,0,0, -60,
                0,0,1,0, -90,
                -0.213f, -0.715f, -0.072f, 0, 255
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Adds 90 to blue only, so a blue of 200 clamps to 255. Alpha is forced to 255 as in
     * applyNegativeCool.
     */
    public static ImageView applyWarmTint(ImageView iv) {
        float[] m = new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 90,
                0.213f, 0.715f, 0.072f, 0, 255
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;

    }


    // Black output whose alpha is taken from the red channel
    public static ImageView applyAlphaMask(ImageView iv) {

        // With only the red-to-alpha weight set, a red of 0 gives a fully transparent pixel and a
        // red of 255 gives an opaque black one. Input alpha has no effect.
        float[] m = new float[]{

                0,0,0,0, 0,
                0,0,0,0, 0,
                0,0,0,0, 0,
                1,0,0,0, 0
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }


    /**
     * This and the following diagonal presets scale each channel, alpha included, by its own
     * factor with no offset. An alpha factor above 1 leaves opaque pixels at 255 after clamping
     * but raises partly transparent ones: here alpha 128 becomes 215.
     */
    public static ImageView applyWarmBoost(ImageView iv) {
        float[] m = new float[]{

                1.375f, 0f ,0f, 0f, 0f,
                0f, 1.390625f ,0f, 0f, 0f,
                0f, 0f ,1.1640625f, 0f, 0f,
                0f, 0f ,0f, 1.6796875f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }
    
    public static ImageView applyGoldenGlow(ImageView iv) {
        float[] m = new float[]{

                1.5234375f, 0f ,0f, 0f, 0f,
                0f, 1.203125f ,0f, 0f, 0f,
                0f, 0f ,1.015625f, 0f, 0f,
                0f, 0f ,0f, 1.28125f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }
    
    public static ImageView applyCoolBoost(ImageView iv) {
        float[] m = new float[]{

                1.0390625f, 0f ,0f, 0f, 0f,
                0f, 1.3671875f ,0f, 0f, 0f,
                0f, 0f ,1.5f, 0f, 0f,
                0f, 0f ,0f, 1.4921875f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    public static ImageView applyVividRed(ImageView iv) {
        float[] m = new float[]{

                1.5625f, 0f ,0f, 0f, 0f,
                0f, 1.565625f ,0f, 0f, 0f,
                0f, 0f ,1f, 0f, 0f,
                0f, 0f ,0f, 1.5234375f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }
    
    /**
     * An alpha factor below 1 makes even opaque images partly transparent: 255 becomes about 205.
     */
    public static ImageView applyFadeGreen(ImageView iv) {
        float[] m = new float[]{

                0.9609375f, 0f ,0f, 0f, 0f,
                0f, 1.6171875f ,0f, 0f, 0f,
                0f, 0f ,1.40625f, 0f, 0f,
                0f, 0f ,0f, 0.8046875f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    public static ImageView applyFadeBlue(ImageView iv) {
        float[] m = new float[]{

                0.7109375f, 0f ,0f, 0f, 0f,
                0f, 1.34375f ,0f, 0f, 0f,
                0f, 0f ,1.35625f, 0f, 0f,
                0f, 0f ,0f, 1.9921875f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }
    
    public static ImageView applySoftWarm(ImageView iv) {
        float[] m = new float[]{

                1.0703125f, 0f ,0f, 0f, 0f,
                0f, 1.25f ,0f, 0f, 0f,
                0f, 0f ,1.140625f, 0f, 0f,
                0f, 0f ,0f, 1.4140625f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }
    
    /**
     * Green and blue are cut hard, blue to about 0.4, and alpha to about 0.73, so an opaque pixel
     * ends near alpha 185.
     */
    public static ImageView applyCrossProcess(ImageView iv) {
        float[] m = new float[]{

                1.1953125f, 0f ,0f, 0f, 0f,
                0f, 0.671875f ,0f, 0f, 0f,
                0f, 0f ,0.3984375f, 0f, 0f,
                0f, 0f ,0f, 0.7265625f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }

    /**
     * Uses the same color factors as applyCrossProcess. Only the alpha factor differs, and because
     * it is above 1 it keeps opaque pixels fully opaque.
     */
    public static ImageView applyCrossProcessCool(ImageView iv) {
        float[] m = new float[]{

                1.1953125f, 0f ,0f, 0f, 0f,
                0f, 0.671875f ,0f, 0f, 0f,
                0f, 0f ,0.3984375f, 0f, 0f,
                0f, 0f ,0f, 1.8671875f, 0f
        };

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        iv.setColorFilter(f);
        return iv;
    }




}
