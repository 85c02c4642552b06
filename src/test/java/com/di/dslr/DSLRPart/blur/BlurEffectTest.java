package com.di.dslr.DSLRPart.blur;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BlurEffectTest {

    /**
     * white is a row-major index: x = white % width, y = white / width.
     */
    private static Bitmap line(int width, int height, int white) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(white % width, white / width, Color.WHITE);
        return bitmap;
    }

    @Test
    public void eachPixelIsTheMeanOfItsWindowAcrossThenDownShrinkingAtTheEdges() {
        // across: white at x = 2 of 5 spreads to x = 1..3 as a third, opaque; x = 0 and 4 stay black
        Bitmap across = BlurEffect.blur(line(5, 1, 2), 1f, 1);
        // 255 / 3 = 85.
        assertEquals(Color.rgb(85, 85, 85), across.getPixel(1, 0));
        assertEquals(Color.rgb(85, 85, 85), across.getPixel(3, 0));
        assertEquals(Color.BLACK, across.getPixel(0, 0));
        // at the edge the window holds two pixels, not three
        assertEquals(Color.rgb(127, 127, 127), BlurEffect.blur(line(5, 1, 0), 1f, 1).getPixel(0, 0));
        // down: the same along a column
        Bitmap down = BlurEffect.blur(line(1, 5, 2), 1f, 1);
        assertEquals(Color.rgb(85, 85, 85), down.getPixel(0, 1));
        assertEquals(Color.BLACK, down.getPixel(0, 4));
        // scale shrinks the copy first, never below 1 x 1
        Bitmap half = BlurEffect.blur(line(40, 20, 0), 0.5f, 1);
        // 40 x 20 at scale 0.5 gives 20 x 10.
        assertEquals(20, half.getWidth());
        assertEquals(10, half.getHeight());
        // 5 * 0.01 = 0.05 would round to 0 columns, so it is held at 1.
        assertEquals(1, BlurEffect.blur(line(5, 1, 0), 0.01f, 1).getWidth());
    }
}
