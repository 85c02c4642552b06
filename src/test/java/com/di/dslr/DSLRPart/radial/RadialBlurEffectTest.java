package com.di.dslr.DSLRPart.radial;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RadialBlurEffectTest {

    @Test
    public void samplesTowardsTheCentreClampedToTheImage() {
        // 10 x 1: black x = 0..4, white x = 5..9
        Bitmap image = Bitmap.createBitmap(10, 1, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLACK);
        for (int x = 5; x < 10; x++) {
            image.setPixel(x, 0, Color.WHITE);
        }
        // strength 0 keeps every pixel; the centre pixel keeps its colour whatever the strength
        assertEquals(Color.WHITE, RadialBlurEffect.blur(image, 0, 0, 0f).getPixel(5, 0));
        assertEquals(Color.WHITE, RadialBlurEffect.blur(image, 7, 0, 0.1f).getPixel(7, 0));
        // centre left of the image: x = 9 samples itself (white), x = 3, then 0 (clamped) eight times: a tenth white
        Bitmap blurred = RadialBlurEffect.blur(image, -50, 0, 0.1f);
        // 255 / 10 = 25.5, cut to 25.
        assertEquals(Color.rgb(25, 25, 25), blurred.getPixel(9, 0));
        // x = 4 and every sample nearer the centre are black, so it stays black.
        assertEquals(Color.BLACK, blurred.getPixel(4, 0));
    }
}
