/*
 * Checks CropActivity2 by clicking buttons in order, pressing Done and reading
 * EditingActivity.currentBitmap. Because the helper starts from and writes back to that same
 * field, successive crop calls in one test work on the previous result.
 */
package com.di.dslr.EditorPart.Activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivity2Test {

    private static Bitmap crop(int... buttons) {
        CropActivity2 crop = Robolectric.buildActivity(CropActivity2.class).setup().get();
        for (int button : buttons) crop.findViewById(button).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        return EditingActivity.currentBitmap;
    }

    @Test
    public void doneReturnsTheRotatedImageCutToTheChosenRatio() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        // Free keeps the full 100-pixel width.
        assertEquals(100, crop(R.id.lll_free).getWidth());

        // a quarter turn right puts red on top; the square frame keeps the middle 60 x 60
        Bitmap square = crop(R.id.buttonRotateRight, R.id.lll_1_1);
        assertEquals(60, square.getWidth());
        assertEquals(60, square.getHeight());
        assertEquals(Color.RED, square.getPixel(30, 10));
        assertEquals(Color.BLUE, square.getPixel(30, 50));

        Bitmap tall = crop(R.id.lll_4_6);
        // This starts from the 60 x 60 square above, so a 4:6 frame on a 60 height is 40 wide.
        assertEquals(40, tall.getWidth());
        assertEquals(60, tall.getHeight());
    }

    @Test
    public void rotateLeftTurnsTheOtherWayAndOriginalKeepsTheWholeImage() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        // The 1:1 choice is overridden by Original after the left turn, so the whole 60 x 100
        // image comes back with the blue right half on top.
        Bitmap turned = crop(R.id.lll_1_1, R.id.buttonRotateLeft, R.id.lll_Original);
        assertEquals(60, turned.getWidth());
        assertEquals(100, turned.getHeight());
        assertEquals(Color.BLUE, turned.getPixel(30, 10));
        assertEquals(Color.RED, turned.getPixel(30, 90));
    }
}
