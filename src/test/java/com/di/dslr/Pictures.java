package com.di.dslr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.di.dslr.Activities.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Test input and the few steps the screen tests share
public class Pictures {

    // Horizontal stripes, 8 px black then 8 px white: any blur across them turns grey
    public static Bitmap stripes(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rows 0 to 7 are black, 8 to 15 white, and so on, so a height that is not a
                // multiple of 16 ends partway through a stripe.
                bitmap.setPixel(x, y, y / 8 % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    // A photo bigger than the screen: stripes 75 px high, 8 px once fitted to the 320 px wide screen
    public static Bitmap bigStripes(int width, int height) {
        // Each source stripe of 8 rows is stretched by 75/8; with a height of 1500 the source is
        // 160 rows, or 20 stripes. No filtering is applied, so the edges stay hard and no grey
        // comes from scaling.
        return Bitmap.createScaledBitmap(stripes(width * 8 / 75, height * 8 / 75), width, height, false);
    }

    // Runs the main looper until the background work (AsyncTask, thread) has posted its result
    public static void await(BooleanSupplier done) throws InterruptedException {
        // This polls for at most 400 × 25 ms = 10 s, then fails if done still does not hold.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static boolean isGrey(int color) {
        // Only the red channel is read; black (0) and white (255) both fall outside 60..200.
        return Color.red(color) > 60 && Color.red(color) < 200;
    }

    public static Bitmap shown(ImageView view) {
        // This throws if the view holds no drawable or a drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static Bitmap drawn(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // A press at the first point, moved through the others
    public static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        // xy must hold an even count of at least two values, given as x, y pairs.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    public static byte[] png(Bitmap photo) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, file);
        return file.toByteArray();
    }

    private static int picks;

    // Picks the file with the home screen's button; returns the screen it opens next, or null
    public static Intent pick(MainActivity home, int button, byte[] file) {
        // The counter gives every pick a new uri, so streams registered by earlier picks are not
        // reused.
        Uri uri = Uri.parse("content://media/external/images/media/" + ++picks);
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(file));
        ShadowActivity started = shadowOf(home);
        home.findViewById(button).performClick();
        // If the button starts nothing, request is null and the next line throws.
        Intent request = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        started.receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        return started.getNextStartedActivity();
    }

    // A finger on the screen over the photo, at 3/4 of its width and 1/4 of its height, clears the overlay under it:
    // the screen there is as it is without the overlay, and at 1/10 of the width and 100 px lower it is not
    public static void assertFocusUnderFinger(View photo, View overlay) {
        View screen = photo.getRootView();
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // For example, a 320×400 photo at (0, 100) puts the finger at (240, 200) and the far point
        // at (32, 300).
        int x = at[0] + photo.getWidth() * 3 / 4, y = at[1] + photo.getHeight() / 4;
        int farX = at[0] + photo.getWidth() / 10, farY = y + 100;
        drag(screen, x, y);
        Bitmap shown = drawn(screen);
        // INVISIBLE keeps the layout, so both drawings share one geometry; VISIBLE is restored
        // afterwards.
        overlay.setVisibility(View.INVISIBLE);
        Bitmap under = drawn(screen);
        overlay.setVisibility(View.VISIBLE);
        assertEquals(under.getPixel(x, y), shown.getPixel(x, y));
        assertNotEquals(under.getPixel(farX, farY), shown.getPixel(farX, farY));
    }
}
