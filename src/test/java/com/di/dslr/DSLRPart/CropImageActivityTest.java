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
        photo.eraseColor(Color.BLUE);
        Canvas left = new Canvas(photo);
        left.clipRect(0, 0, 150, 200);
        left.drawColor(Color.RED);
        AppState.selectedImage = photo;
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        assertSame(photo, activity.cropView.getImageBitmap());

        // turned right the red half is on top (200 x 300); 1:1 crops the middle 200 x 200
        activity.findViewById(R.id.buttonRotateRight).performClick();
        activity.findViewById(R.id.lll_1_1).performClick();
        activity.findViewById(R.id.buttonDone).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DslrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(200, AppState.displayWidth);
        assertEquals(200, AppState.displayHeight);
        assertEquals(Color.RED, AppState.selectedImage.getPixel(100, 10));
        assertEquals(Color.BLUE, AppState.selectedImage.getPixel(100, 190));
        assertTrue(activity.isFinishing());
    }
}
