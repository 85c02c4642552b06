/*
 * Robolectric test of the filter screen: it lists fifteen effects inside grid_Effect's first
 * child, and picking one and pressing Next leaves the filtered photo in
 * EditingActivity.currentBitmap.
 */
package com.di.dslr.EditorPart.Activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    @Test
    public void pickedFilterIsInTheReturnedImage() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        EffectActivity effect = Robolectric.buildActivity(EffectActivity.class).setup().get();
        ViewGroup effects = (ViewGroup) ((ViewGroup) effect.findViewById(R.id.grid_Effect)).getChildAt(0);
        assertEquals(15, effects.getChildCount());
        // Child 1 is the second effect.
        effects.getChildAt(1).performClick();
        effect.findViewById(R.id.effect_Next).performClick();

        // "Grey": red becomes its luminance, 0.213 * 255
        Bitmap result = EditingActivity.currentBitmap;
        // The sample at a quarter of the width is in the red half; 0.213 * 255 = 54.3, which gives
        // 54 in all three channels.
        assertEquals(Color.rgb(54, 54, 54), result.getPixel(result.getWidth() / 4, result.getHeight() / 2));
    }
}
