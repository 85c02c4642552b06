package com.di.dslr.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.di.dslr.AppState;
import com.di.dslr.EditorPart.Activities.Photos;
import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageSaveFinalActivityTest {

    // one or two fingers at (x, y) and (x2, y)
    private static MotionEvent event(int action, float x, float x2, float y) {
        // A negative x2 means one finger.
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
        // Fitted to a width W, the 100 x 60 image is 0.6 W high, or 0.3 W on each side of cy.
        // below lies 20 px under its bottom edge.
        int cx = image.getWidth() / 2, cy = image.getHeight() / 2, below = cy + image.getWidth() * 3 / 10 + 20;
        // fitted to the width: red on the left, nothing below the image
        assertEquals(Color.RED, Photos.shown(image).getPixel(10, cy));
        assertEquals(Color.BLACK, Photos.shown(image).getPixel(10, below));

        // pinch open to twice the size: the image now reaches below
        pinch(image, cx, cy, 90, 110, 220);
        assertEquals(Color.RED, Photos.shown(image).getPixel(10, below));

        // drag left: the blue half comes into view
        drag(image, cx, cx - 200, cy);
        assertEquals(Color.BLUE, Photos.shown(image).getPixel(10, cy));
    }

    private static void pinch(View image, int cx, int cy, int... halves) {
        int last = halves[halves.length - 1];
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx - halves[0], -1, cy));
        // Pointer index 1 is placed in the action's bits from bit 8 up.
        image.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), cx - halves[0], cx + halves[0], cy));
        // The finger distance grows from 180 to 440.
        for (int half : halves) image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx - half, cx + half, cy));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << 8), cx - last, cx + last, cy));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx - last, -1, cy));
    }

    private static void drag(View image, int fromX, int toX, int y) {
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromX, -1, y));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX, -1, y));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, -1, y));
    }

    @Test
    public void dragStopsAtTheEdgesAndZoomOutSpringsBackToFit() {
        AppState.captureBitmap = Photos.redBlue(100, 60);
        ImageSaveFinalActivity screen = Robolectric.buildActivity(ImageSaveFinalActivity.class).setup().get();
        View image = screen.findViewById(R.id.iv_Saved_Image);
        int cx = image.getWidth() / 2, cy = image.getHeight() / 2;

        // at fit the image fills the width, so a drag does not move it
        drag(image, cx, cx + 100, cy);
        assertEquals(Color.RED, Photos.shown(image).getPixel(10, cy));

        // pinched smaller than fit, it shrinks to 3/4 at most, then springs back
        pinch(image, cx, cy, 220, 200, 120);
        // At 3/4 scale the centred image is 3/4 W wide, so its left edge sits at W / 8.
        assertEquals(Color.BLACK, Photos.shown(image).getPixel(image.getWidth() / 8 - 2, cy));
        assertEquals(Color.RED, Photos.shown(image).getPixel(image.getWidth() / 8 + 2, cy));
        // Runs the spring-back animation to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.RED, Photos.shown(image).getPixel(10, cy));

        // zoomed in, a long drag right stops with the image's left edge at the view's
        pinch(image, cx, cy, 90, 110, 220);
        // fixTranslation clamps the 2000 px drag.
        drag(image, cx, cx + 2000, cy);
        assertEquals(Color.RED, Photos.shown(image).getPixel(1, cy));
    }
}
