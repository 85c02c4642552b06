/*
 * Checks AdjustActivity's colour sliders by filling EditingActivity.currentBitmap, building the
 * activity, setting one or two SeekBars, pressing Next, and reading the changed
 * EditingActivity.currentBitmap back. Only a pixel away from the edges is sampled, with 3 of slack
 * per channel for rounding.
 */
package com.di.dslr.EditorPart.Activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustActivityTest {

    // the centre of a one-colour photo after one slider is moved
    private static int adjusted(int colour, int bar, int progress) {
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        // This must be set before the activity is built, since the activity works on this shared
        // bitmap.
        EditingActivity.currentBitmap = photo;
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        ((SeekBar) adjust.findViewById(bar)).setProgress(progress);
        adjust.findViewById(R.id.adjust_Next).performClick();
        Bitmap result = EditingActivity.currentBitmap;
        // The centre pixel stands for the whole image, because the photo is one colour.
        return result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
    }

    private static void assertRgb(int red, int green, int blue, int pixel) {
        assertEquals(red, Color.red(pixel), 3);
        assertEquals(green, Color.green(pixel), 3);
        assertEquals(blue, Color.blue(pixel), 3);
    }

    @Test
    public void eachSliderEndGivesItsColourChange() {
        // every slider but the moved one stays at its neutral point, the glow's at 255/255
        int grey = Color.rgb(100, 100, 100);
        assertRgb(68, 51, 51, adjusted(Color.RED, R.id.satbar, 0));        // saturation 18/256: nearly grey
        assertRgb(0, 108, 108, adjusted(Color.RED, R.id.huebar, 450));     // hue turn held at 180 degrees: cyan
        assertRgb(200, 200, 200, adjusted(grey, R.id.contbar, 100));       // contrast doubles
        // Worked case: 100 × 305 / 255 = 119.6, which rounds to 120.
        assertRgb(120, 120, 120, adjusted(grey, R.id.glowbar, 50));        // glow 305/255
        assertRgb(0, 0, 0, adjusted(grey, R.id.lightbar, 0));              // lightness -200
        assertRgb(200, 200, 200, adjusted(grey, R.id.lightbar, 300));      // lightness +100
        // Worked case: each channel times tint / 255 gives 100 × 255 / 255 = 100, 100 × 161 / 255
        // = 63.1 and 100 × 72 / 255 = 28.2.
        assertRgb(100, 63, 28, adjusted(grey, R.id.tempbar, 100));         // the warmest tint (255, 161, 72)
    }

    @Test
    public void brightnessAndTemperatureChangeTheReturnedImage() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        // Each tab is opened before its bar is moved.
        adjust.findViewById(R.id.lll_Br).performClick();
        ((SeekBar) adjust.findViewById(R.id.brightbar)).setProgress(130);
        adjust.findViewById(R.id.lll_Temp).performClick();
        ((SeekBar) adjust.findViewById(R.id.tempbar)).setProgress(0);
        adjust.findViewById(R.id.adjust_Next).performClick();

        // red (255, 0, 0) brightened by 65, then tinted cool (161, 183, 255)
        Bitmap result = EditingActivity.currentBitmap;
        // Worked case: brightness gives (255, 65, 65). The tint then gives 255 × 161 / 255 = 161,
        // 65 × 183 / 255 = 46.6, rounded to 47, and 65 × 255 / 255 = 65.
        assertRgb(161, 47, 65, result.getPixel(result.getWidth() / 4, result.getHeight() / 2));
    }
}
