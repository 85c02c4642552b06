/*
 * Sets AppState directly, without the crop screen, then builds DslrActivity and reads the static
 * DslrActivity.scaledImage it produces, checking how photos of different shapes are fitted to a
 * 320 x 470 screen.
 */
package com.di.dslr.DSLRPart;

import android.graphics.Bitmap;

import com.di.dslr.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.di.dslr.Pictures.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DslrFitTest {

    private Bitmap fitted(int width, int height) throws InterruptedException {
        AppState.selectedImage = stripes(width, height);
        // The display size is given as the photo's own size, as the crop screen would write it.
        AppState.displayWidth = width;
        AppState.displayHeight = height;
        DslrActivity activity = Robolectric.buildActivity(DslrActivity.class).setup().get();
        await(() -> !activity.hasStarted);
        return DslrActivity.scaledImage;
    }

    @Test
    public void aTallPhotoFillsTheScreenHeightUnlessItWouldBeWiderThanTheScreen() throws InterruptedException {
        // the screen is 320 x 470
        Bitmap tall = fitted(100, 400);
        assertEquals(470, tall.getHeight());
        // Worked case: 100 x 400 scaled to height 470 gives 100 × 470 / 400 = 117.5, truncated to
        // 117.
        assertEquals(117, tall.getWidth());
        Bitmap wide = fitted(300, 400);
        assertEquals(320, wide.getWidth());
        // At height 470, 300 x 400 would be 352 wide, more than 320. So the width is capped at 320
        // and the height becomes 400 × 320 / 300 = 426.7, truncated to 426.
        assertEquals(426, wide.getHeight());
        Bitmap square = fitted(50, 50);
        assertEquals(320, square.getWidth());
        // A 50 x 50 photo at full height would be 470 wide, so it is capped to 320 x 320.
        assertEquals(320, square.getHeight());
    }
}
