/*
 * Robolectric tests for the draw screen. Each test opens it on a 100 x 60 photo whose left half is
 * red and right half blue, then picks a tool and its options by clicking. It drags strokes across
 * the tool's view with synthetic touch events, presses Next, and reads pixels of the bitmap left
 * in EditingActivity.currentBitmap. Helpers set shared static state before the activity is built:
 * the current bitmap, the AppState image size and the magic brush's stamp sprites. Every test must
 * therefore start from openOnRedBlue or drawWithMagicStamps. After clicks that post work, the main
 * looper is idled so the views are ready before a drag.
 */
package com.di.dslr.EditorPart.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.di.dslr.AppState;
import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    /**
     * Sends one DOWN, then five MOVEs at quarter steps (i runs 0 to 4, so both ends are included),
     * then UP, all stamped at time 0. It then idles the main looper so any redraw the touches
     * posted has run before the caller reads pixels. From (10, 5) to (90, 45) the moves land at x
     * 10, 30, 50, 70, 90 and y 5, 15, 25, 35, 45.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 0; i <= 4; i++) {
            float x = fromX + (toX - fromX) * i / 4, y = fromY + (toY - fromY) * i / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Treats the list's first child as a container whose children are the options, so position is
     * zero-based within that container: 6 is the seventh option.
     */
    private static View item(DrawActivity draw, int list, int position) {
        return ((ViewGroup) ((ViewGroup) draw.findViewById(list)).getChildAt(0)).getChildAt(position);
    }

    // opens the draw tool on the 100 x 60 red-blue photo
    private static DrawActivity openOnRedBlue() {
        // Set before buildActivity, because setup() runs the whole create, start and resume
        // lifecycle, and the screen may read this state while it is being created.
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        AppState.imageWidth = 100;
        AppState.imageHeight = 60;
        return Robolectric.buildActivity(DrawActivity.class).setup().get();
    }

    // a magic brush stamps its sprites (here green squares) along a drag
    private static DrawActivity drawWithMagicStamps() {
        DrawActivity draw = openOnRedBlue();
        draw.findViewById(R.id.lll_Magic).performClick();
        item(draw, R.id.grid_magic, 2).performClick();
        Bitmap sprite = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        sprite.eraseColor(Color.GREEN);
        // All four stamp slots share one 6 x 6 green sprite, so wherever a stamp lands its pixels
        // are plain green and can be asserted exactly.
        DrawActivity.stamp1 = DrawActivity.stamp2 = DrawActivity.stamp3 = DrawActivity.stamp4 = sprite;
        shadowOf(Looper.getMainLooper()).idle();
        drag(draw.magicView, 10, 5, 90, 45);
        return draw;
    }

    @Test
    public void magicBrushStampsPenDrawsInThePickedColourEraserRubsOut() {
        DrawActivity draw = drawWithMagicStamps();
        // the stamps' 10 ms frame pauses are not slept on the screen's thread: ten redraws of the five take far less than 500 ms
        long start = System.nanoTime();
        for (int i = 0; i < 10; i++) {
            draw.magicView.draw(new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(System.nanoTime() - start < 250_000_000L);

        draw.findViewById(R.id.lll_Pen).performClick();
        draw.findViewById(R.id.tv_B_Color).performClick();
        // The assertions below expect this seventh colour option to paint R.color.b_color_7.
        item(draw, R.id.ll_B_Coler_Panel, 6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drag(draw.penView, 10, 30, 90, 30);
        draw.findViewById(R.id.tv_B_Eraser).performClick();
        item(draw, R.id.ll_B_Eraser_Panel, 5).performClick();
        // The pen stroke runs along y 30 from x 10 to 90. The eraser then rubs from x 70 to 95, so
        // (85, 30) shows the photo's blue again while (30, 30) keeps the pen colour.
        drag(draw.penView, 70, 30, 95, 30);
        draw.findViewById(R.id.draw_Next).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(100, result.getWidth());
        int colour = draw.getResources().getColor(R.color.b_color_7);
        assertEquals(colour, result.getPixel(30, 30));
        // (13, 8) and (33, 18) lie within the 6 px sprite's reach of the magic drag's move points
        // (10, 5) and (30, 15).
        assertEquals(Color.GREEN, result.getPixel(13, 8));
        assertEquals(Color.GREEN, result.getPixel(33, 18));
        // (30, 50) is off both strokes in the red half, so the photo there is untouched.
        assertEquals(Color.RED, result.getPixel(30, 50));
        assertEquals(Color.BLUE, result.getPixel(85, 30));
    }

    @Test
    public void whiteDashStyleDrawsThePickedColourInsideItsWhiteEdge() {
        DrawActivity draw = openOnRedBlue();
        draw.findViewById(R.id.lll_Pen).performClick();
        draw.findViewById(R.id.tv_B_Style).performClick();
        // The fifth style option, the white-dash style named by the test.
        item(draw, R.id.ll_B_Style_Panel, 4).performClick();
        draw.findViewById(R.id.tv_B_Color).performClick();
        item(draw, R.id.ll_B_Coler_Panel, 6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drag(draw.penView, 10, 30, 90, 30);
        draw.findViewById(R.id.draw_Next).performClick();

        // each 20 px move starts a 10 px dash of the colour, over a solid white line twice as wide
        Bitmap result = EditingActivity.currentBitmap;
        // (15, 30) lies in the first dash, which starts at the move at x 10. (25, 30) falls in the
        // gap before the next move at x 30, where only the white line shows. (15, 34) is 4 px off
        // the centre line, past the dash but inside the wider white edge.
        assertEquals(draw.getResources().getColor(R.color.b_color_7), result.getPixel(15, 30));
        assertEquals(Color.WHITE, result.getPixel(15, 34));
        assertEquals(Color.WHITE, result.getPixel(25, 30));
    }

    @Test
    public void clearTakesAwayPenStrokesAndMagicStamps() {
        DrawActivity draw = drawWithMagicStamps();
        // The magic layer is cleared before the pen is used, and the pen layer after its stroke.
        // The checks then find the photo's own colours where a stamp and the pen line had been.
        draw.findViewById(R.id.clear_magic).performClick();

        draw.findViewById(R.id.lll_Pen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drag(draw.penView, 10, 30, 90, 30);
        draw.findViewById(R.id.clear_Pen).performClick();
        draw.findViewById(R.id.draw_Next).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(Color.RED, result.getPixel(13, 8));
        assertEquals(Color.RED, result.getPixel(30, 30));
        assertEquals(Color.BLUE, result.getPixel(70, 30));
    }
}
