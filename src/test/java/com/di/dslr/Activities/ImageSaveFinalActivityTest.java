package com.di.dslr.Activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.di.dslr.AppState;
import com.di.dslr.EditorPart.Activities.Photos;
import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageSaveFinalActivityTest {

    // one or two fingers at (x, y) and (x2, y)
    private static MotionEvent event(int action, float x, float x2, float y) {
        int count = x2 < 0 ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x : x2;
            coords[i].y = y;
        }
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void showsSavedImageThatPinchZoomsAndDragMoves() {
        AppState.captureBitmap = Photos.redBlue(100, 60);
        ImageSaveFinalActivity screen = Robolectric.buildActivity(ImageSaveFinalActivity.class).setup().get();
        View image = screen.findViewById(R.id.iv_Saved_Image);
        int cx = image.getWidth() / 2, cy = image.getHeight() / 2, below = cy + image.getWidth() * 3 / 10 + 20;
        // fitted to the width: red on the left, nothing below the image
        assertEquals(Color.RED, Photos.shown(image).getPixel(10, cy));
        assertEquals(Color.BLACK, Photos.shown(image).getPixel(10, below));

        // pinch open to twice the size: the image now reaches below
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx - 90, -1, cy));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), cx - 90, cx + 90, cy));
        for (int half : new int[]{110, 220}) {
            image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx - half, cx + half, cy));
        }
        image.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << 8), cx - 220, cx + 220, cy));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx - 220, -1, cy));
        assertEquals(Color.RED, Photos.shown(image).getPixel(10, below));

        // drag left: the blue half comes into view
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx, -1, cy));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx - 200, -1, cy));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx - 220, -1, cy));
        assertEquals(Color.BLUE, Photos.shown(image).getPixel(10, cy));
    }
}
