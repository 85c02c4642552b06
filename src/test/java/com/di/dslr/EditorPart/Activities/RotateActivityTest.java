/*
 * Robolectric tests of the rotate screen. turn builds a fresh RotateActivity on whatever
 * EditingActivity.currentBitmap holds, clicks the given buttons in order, presses Next, and
 * returns the new currentBitmap. Each call reads the previous result, so calls chain: the second
 * turn in the first test flips the already rotated image.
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
public class RotateActivityTest {

    private static Bitmap turn(int... buttons) {
        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class).setup().get();
        for (int button : buttons) rotate.findViewById(button).performClick();
        rotate.findViewById(R.id.rotate_Next).performClick();
        return EditingActivity.currentBitmap;
    }

    @Test
    public void rotateThenVerticalFlipTurnTheImage() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        // a quarter turn counter-clockwise: the red left half goes to the bottom
        Bitmap turned = turn(R.id.lll_Rotate);
        // Samples 100 px above and below the centre, so these checks need the turned bitmap to be
        // more than 200 px tall.
        int cx = turned.getWidth() / 2, cy = turned.getHeight() / 2;
        assertEquals(Color.BLUE, turned.getPixel(cx, cy - 100));
        assertEquals(Color.RED, turned.getPixel(cx, cy + 100));

        Bitmap flipped = turn(R.id.lll_V_Flip);
        assertEquals(Color.RED, flipped.getPixel(cx, cy - 100));
        assertEquals(Color.BLUE, flipped.getPixel(cx, cy + 100));
    }

    @Test
    public void rotateCyclesBackAndFlipsUndoThemselves() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        // Two quarter turns make a half turn, so blue moves left of the centre and red to its
        // right.
        Bitmap half = turn(R.id.lll_Rotate, R.id.lll_Rotate);
        int cx = half.getWidth() / 2, cy = half.getHeight() / 2;
        assertEquals(Color.BLUE, half.getPixel(cx - 20, cy));
        assertEquals(Color.RED, half.getPixel(cx + 20, cy));

        // four quarter turns and two flips each way give the photo back
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        Bitmap back = turn(R.id.lll_Rotate, R.id.lll_Rotate, R.id.lll_Rotate, R.id.lll_Rotate,
                R.id.lll_H_Flip, R.id.lll_H_Flip, R.id.lll_V_Flip, R.id.lll_V_Flip);
        assertEquals(Color.RED, back.getPixel(cx - 20, cy));
        assertEquals(Color.BLUE, back.getPixel(cx + 20, cy));
    }
}
