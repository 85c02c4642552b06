/*
 * Drives CropImageActivity under Robolectric through its buttons and checks what Done leaves for
 * the DSLR screen. The photo goes in through AppState.selectedImage before the activity is built.
 * The results come back out of the same shared AppState fields (selectedImage, displayWidth,
 * displayHeight) and from the intent the activity starts. Cancel must finish the activity without
 * starting anything.
 */
package com.di.dslr.DSLRPart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.di.dslr.AppState;
import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void doneHandsTheRotatedSquareCropAndItsSizeToTheDslrScreen() {
        // 300 x 200, left half red, right half blue
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Fill the whole bitmap blue first, then clip a canvas to columns 0..149 so that only the
        // left half is painted red.
        photo.eraseColor(Color.BLUE);
        Canvas left = new Canvas(photo);
        left.clipRect(0, 0, 150, 200);
        left.drawColor(Color.RED);
        // This must be set before buildActivity, because the assertSame below expects the crop
        // view to hold this very bitmap after setup.
        AppState.selectedImage = photo;
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        assertSame(photo, activity.cropView.getImageBitmap());

        // turned right the red half is on top (200 x 300); 1:1 crops the middle 200 x 200
        activity.findViewById(R.id.buttonRotateRight).performClick();
        // Worked case: turning right makes the 300 x 200 photo 200 x 300, with red in rows 0..149.
        // A centred 200 x 200 square keeps rows 50..249, so crop rows 0..99 are red and rows
        // 100..199 are blue, which the pixel checks at y 10 and 190 rely on.
        activity.findViewById(R.id.lll_1_1).performClick();
        activity.findViewById(R.id.buttonDone).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DslrActivity.class.getName(), next.getComponent().getClassName());
        // Done writes the crop's size into these shared fields, so 200 x 200 here matches the
        // square traced above.
        assertEquals(200, AppState.displayWidth);
        assertEquals(200, AppState.displayHeight);
        assertEquals(Color.RED, AppState.selectedImage.getPixel(100, 10));
        assertEquals(Color.BLUE, AppState.selectedImage.getPixel(100, 190));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRatioButtonCropsToItsRatioAndCancelHandsNothingOn() {
        // The pixels are left blank because this test checks only sizes and the start of the next
        // screen.
        AppState.selectedImage = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        CropImageActivity cancelled = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        cancelled.findViewById(R.id.buttonCancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        // A fresh activity is needed because the cancelled one is already finishing.
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        int[] ids = {R.id.lll_Original, R.id.lll_3_4, R.id.lll_4_3, R.id.lll_4_6, R.id.lll_6_4, R.id.lll_9_16, R.id.lll_16_9};
        // Each ratio pairs with the id at the same index; Original expects 300 / 200 = 1.5.
        float[] ratios = {1.5f, 3 / 4f, 4 / 3f, 4 / 6f, 6 / 4f, 9 / 16f, 16 / 9f};
        for (int i = 0; i < ids.length; i++) {
            // All passes press Done on the same activity, so each check reads the size written by
            // the latest Done. The 0.02 tolerance absorbs whole-pixel rounding of the crop's
            // sides.
            activity.findViewById(ids[i]).performClick();
            activity.findViewById(R.id.buttonDone).performClick();
            assertEquals(ratios[i], AppState.displayWidth / (float) AppState.displayHeight, 0.02f);
        }
    }
}
