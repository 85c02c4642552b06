/*
 * Runs AutoContrastActivity on a one-colour bitmap placed in EditingActivity.currentBitmap and
 * checks the result written back there after Next.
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
public class AutoContrastActivityTest {

    @Test
    public void boostsEveryChannelByATenth() {
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(100, 150, 200));
        EditingActivity.currentBitmap = photo;
        AutoContrastActivity tool = Robolectric.buildActivity(AutoContrastActivity.class).setup().get();
        tool.findViewById(R.id.auto_contrast_Next).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        int pixel = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        // Worked case: each channel times 1.1 gives 100 → 110, 150 → 165 and 200 → 220.
        assertEquals(Color.rgb(110, 165, 220), pixel);
    }
}
