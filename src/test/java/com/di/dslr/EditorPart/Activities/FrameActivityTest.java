/*
 * Robolectric test of the frame screen. It opens on a 100 x 60 red-blue photo with the AppState
 * size set to match. Among the seventeen listed frames it picks child 3 and presses Next. The
 * result must keep the photo's size and show the frame laid over it.
 */
package com.di.dslr.EditorPart.Activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.di.dslr.AppState;
import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    @Test
    public void framedImageKeepsThePhotoSize() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        AppState.imageWidth = 100;
        AppState.imageHeight = 60;
        // The photo and size are set first because setup() runs onCreate before this line returns.
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        ViewGroup frames = (ViewGroup) ((ViewGroup) frame.findViewById(R.id.grid_Frame)).getChildAt(0);
        assertEquals(17, frames.getChildCount());
        frames.getChildAt(3).performClick();
        frame.findViewById(R.id.frame_Next).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(100, result.getWidth());
        assertEquals(60, result.getHeight());
        assertEquals(0xFFFDD835, result.getPixel(2, 30)); // the third frame's yellow edge, laid over the photo
        // At x 10 and x 90 the photo shows through inside the frame's edge: red on the left half,
        // blue on the right.
        assertEquals(Color.RED, result.getPixel(10, 30));
        assertEquals(Color.BLUE, result.getPixel(90, 30));
    }
}
