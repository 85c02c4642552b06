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

    @Test
    public void brightnessAndTemperatureChangeTheReturnedImage() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        adjust.findViewById(R.id.lll_Br).performClick();
        ((SeekBar) adjust.findViewById(R.id.brightbar)).setProgress(130);
        adjust.findViewById(R.id.lll_Temp).performClick();
        ((SeekBar) adjust.findViewById(R.id.tempbar)).setProgress(0);
        adjust.findViewById(R.id.adjust_Next).performClick();

        // red (255, 0, 0) brightened by 65, dimmed by the default glow (250/255), then tinted cool (161, 183, 255)
        Bitmap result = EditingActivity.currentBitmap;
        int pixel = result.getPixel(result.getWidth() / 4, result.getHeight() / 2);
        assertEquals(158, Color.red(pixel), 3);
        assertEquals(46, Color.green(pixel), 3);
        assertEquals(64, Color.blue(pixel), 3);
    }
}
