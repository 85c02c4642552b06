/*
 * Robolectric tests of the editing hub. The hub starts from AppState.startBitmap, launches each
 * tool for a result, and on RESULT_OK takes the tool's output from the static
 * EditingActivity.currentBitmap. Undo and redo step between those bitmaps. Holding Compare shows
 * the start image. Next writes a JPEG to a numbered file under AppState.folderName on external
 * storage, records its path in AppState.savedImagePath, and opens ImageSaveFinalActivity. Because
 * this state is static, each test sets AppState.startBitmap before building the hub.
 */
package com.di.dslr.EditorPart.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.di.dslr.Activities.ImageSaveFinalActivity;
import com.di.dslr.AppState;
import com.di.dslr.R;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    /**
     * Builds a single-point event at (1, 1) stamped with the current uptime, to be handed straight
     * to a touch listener.
     */
    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0);
    }

    @Test
    public void toolResultsUndoRedoCompareAndSave() throws Exception {
        Bitmap start = Photos.redBlue(100, 60);
        AppState.startBitmap = start;
        EditingActivity hub = Robolectric.buildActivity(EditingActivity.class).setup().get();
        View image = hub.findViewById(R.id.fl_Image_Container);

        // the rotate tool comes back with a flipped image
        hub.findViewById(R.id.ll_Rotate).performClick();
        // The launch is only recorded by the shadow, not run. The test builds RotateActivity
        // itself from the same intent, then hands the result back with receiveResult.
        Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(RotateActivity.class.getName(), started.getComponent().getClassName());
        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class, started).setup().get();
        rotate.findViewById(R.id.lll_H_Flip).performClick();
        rotate.findViewById(R.id.rotate_Next).performClick();
        // The result intent is null: the flipped image travels through the static
        // EditingActivity.currentBitmap, which the hub reads when the result arrives.
        shadowOf(hub).receiveResult(started, Activity.RESULT_OK, null);
        Bitmap edited = EditingActivity.currentBitmap;
        assertTrue(rotate.isFinishing());
        // Samples at a quarter of the container's width, inside the left half of the shown image.
        // After the horizontal flip that half is blue.
        int y = image.getHeight() / 2;
        assertEquals(Color.BLUE, Photos.shown(image).getPixel(image.getWidth() / 4, y));

        // holding compare shows the start image
        View compare = hub.findViewById(R.id.iv_Compare);
        shadowOf(compare).getOnTouchListener().onTouch(compare, touch(MotionEvent.ACTION_DOWN));
        // The main looper is idled so the image swap triggered by the touch has been applied
        // before the pixel is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, Photos.shown(image).getPixel(image.getWidth() / 4, y));
        shadowOf(compare).getOnTouchListener().onTouch(compare, touch(MotionEvent.ACTION_UP));

        // The first undo returns the very start object, not a copy, and the second undo finds an
        // empty history and only shows a toast. Redo then restores the exact bitmap the rotate
        // tool produced.
        hub.findViewById(R.id.undo).performClick();
        assertSame(start, EditingActivity.currentBitmap);
        assertEquals(Color.RED, Photos.shown(image).getPixel(image.getWidth() / 4, y));
        hub.findViewById(R.id.undo).performClick();
        assertEquals("No Task to undo", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.redo).performClick();
        assertSame(edited, EditingActivity.currentBitmap);

        // Next saves the image, trimmed to its content, and opens the saved-image screen
        hub.findViewById(R.id.editing_Next).performClick();
        // The first save in a fresh storage folder is numbered 1.
        File saved = new File(Environment.getExternalStorageDirectory(), AppState.folderName + "/DSLR_Camera_Effect_1.jpeg");
        assertEquals(saved.getAbsolutePath(), AppState.savedImagePath);
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The JPEG is as wide as both AppState.captureBitmap and the image container, but shorter
        // than the container, so empty rows around the photo are not saved.
        assertEquals(AppState.captureBitmap.getWidth(), jpeg.getWidth());
        assertEquals(image.getWidth(), jpeg.getWidth());
        assertTrue(jpeg.getHeight() < image.getHeight());
        // JPEG is lossy, so colours are checked with channel thresholds rather than exact values.
        // After the flip, the left side is blue and the right side red.
        int left = jpeg.getPixel(5, jpeg.getHeight() / 2), right = jpeg.getPixel(jpeg.getWidth() - 5, jpeg.getHeight() / 2);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 50);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 50);
        assertEquals(ImageSaveFinalActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redoWithNothingUndoneAndEachSaveTakesTheNextNumber() {
        AppState.startBitmap = Photos.redBlue(100, 60);
        EditingActivity hub = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // Redo with nothing undone only shows a toast and leaves currentBitmap as the start image.
        hub.findViewById(R.id.redo).performClick();
        assertEquals("No Task to redo", ShadowToast.getTextOfLatestToast());
        assertSame(AppState.startBitmap, EditingActivity.currentBitmap);

        File folder = new File(Environment.getExternalStorageDirectory(), AppState.folderName);
        // Two saves write files 1 and 2, and savedImagePath follows the latest one.
        hub.findViewById(R.id.editing_Next).performClick();
        hub.findViewById(R.id.editing_Next).performClick();
        assertTrue(new File(folder, "DSLR_Camera_Effect_1.jpeg").isFile());
        assertTrue(new File(folder, "DSLR_Camera_Effect_2.jpeg").isFile());
        assertEquals(new File(folder, "DSLR_Camera_Effect_2.jpeg").getAbsolutePath(), AppState.savedImagePath);
    }

    @Test
    public void aSaveThatCannotBeWrittenIsToldAndOpensNoSavedScreen() throws Exception {
        AppState.startBitmap = Photos.redBlue(100, 60);
        EditingActivity hub = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // a file stands where the save folder would be
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppState.folderName).createNewFile());
        hub.findViewById(R.id.editing_Next).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(AppState.savedImagePath);
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}
