package com.di.dslr.GalleryPart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import com.di.dslr.Activities.MainActivity;
import com.di.dslr.AppState;
import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static com.di.dslr.Pictures.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdjustEffectsActivityCenterTest {

    // Opens the screen on a photo bigger than the screen, picked on the home screen
    private static AdjustEffectsActivityCenter open(Bitmap picked) throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent gallery = pick(home, R.id.btnGallery, png(picked));
        AdjustEffectsActivityCenter activity = Robolectric.buildActivity(AdjustEffectsActivityCenter.class, gallery).setup().get();
        await(() -> activity.optionsLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void rendersStylesDrawsTheFocusAndSavesThePng() throws Exception {
        AdjustEffectsActivityCenter activity = open(bigStripes(3000, 2000));
        // selectedImage's pixels are compared at the views' own coordinates, so it is held at the
        // size shown.
        Bitmap photo = AppState.selectedImage;

        // simple: box blur greys the stripes; line: zoom blur, sharp at its centre, the image's centre, grey far from it
        assertTrue(isGrey(shown(activity.simpleView).getPixel(160, 100)));
        int x = photo.getWidth() / 2, y = photo.getHeight() / 2;
        assertEquals(photo.getPixel(x, y), shown(activity.lineView).getPixel(x, y));
        // (300, 190) is far from the image's centre.
        assertTrue(isGrey(shown(activity.lineView).getPixel(300, 190)));

        // a touch clears a soft circle of the blurred overlay around the point, under the finger
        assertFocusUnderFinger(activity.drawingLayout, activity.previewView);
        // Around the touch at (80, 100): fully clear at the point, under half opaque 60 px away,
        // fully opaque 180 px away.
        drag(activity.previewView, 80, 100);
        assertEquals(0, Color.alpha(shown(activity.previewView).getPixel(80, 100)));
        assertTrue(Color.alpha(shown(activity.previewView).getPixel(140, 100)) < 128);
        assertEquals(255, Color.alpha(shown(activity.previewView).getPixel(260, 100)));

        // done writes the composed image: sharp at the focus, blurred (no longer black) away from it
        Bitmap png = save(activity);
        // The PNG has the size of selectedImage.
        assertEquals(photo.getWidth(), png.getWidth());
        assertEquals(photo.getHeight(), png.getHeight());
        assertEquals(photo.getPixel(80, 100), png.getPixel(80, 100));
        // (260, 100) is outside the circle, so it is saved blurred.
        assertNotEquals(photo.getPixel(260, 100), png.getPixel(260, 100));

        // the radius bar shrinks the circle
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(20);
        assertTrue(Color.alpha(shown(activity.previewView).getPixel(140, 100)) > 128);
    }

    private static Bitmap save(AdjustEffectsActivityCenter activity) throws Exception {
        activity.findViewById(R.id.done).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // Exactly one file in "DSLR Camera" means this save wrote the only image.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DSLR Camera").listFiles();
        assertEquals(1, saved.length);
        assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeStream(new FileInputStream(saved[0]));
    }

    @Test
    public void aSaveThatCannotBeWrittenIsToldAsNotSaved() throws Exception {
        AdjustEffectsActivityCenter activity = open(bigStripes(300, 200));
        // a file stands where the save folder would be
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DSLR Camera").createNewFile());
        activity.findViewById(R.id.done).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    // a tall photo: the focus follows the finger at two places, and done saves the whole photo, sharp where last touched
    @Test
    public void aTallPhotoHasTheFocusUnderTheFingerAndIsSavedWhole() throws Exception {
        AdjustEffectsActivityCenter activity = open(bigStripes(2000, 3000));
        Bitmap photo = AppState.selectedImage;
        View image = activity.drawingLayout;
        assertFocusUnderFinger(image, activity.previewView);
        // The touch is sent to the root view in window coordinates, so it reaches the image at
        // (80, 300) in its own coordinates.
        int[] at = new int[2];
        image.getLocationInWindow(at);
        drag(image.getRootView(), at[0] + 80, at[1] + 300);
        Bitmap png = save(activity);
        assertEquals(photo.getWidth(), png.getWidth());
        assertEquals(photo.getHeight(), png.getHeight());
        assertEquals(photo.getPixel(80, 300), png.getPixel(80, 300));
        assertNotEquals(photo.getPixel(260, 100), png.getPixel(260, 100));
    }

    @Test
    public void lineStyleTouchRendersTheZoomBlurAgainAroundThePoint() throws Exception {
        AdjustEffectsActivityCenter activity = open(bigStripes(3000, 2000));
        Bitmap photo = AppState.selectedImage;

        activity.findViewById(R.id.imag_blur_line).performClick();
        // The line style renders again off the screen's thread, and canStartTask turns true when
        // it is done.
        drag(activity.previewView, 300, 180);
        await(() -> activity.canStartTask);
        // rendered again around the touch: sharp there, blurred at (1, 1)
        assertEquals(photo.getPixel(300, 180), activity.lineBitmap.getPixel(300, 180));
        // (1, 1) is far from the touch, so it stays blurred.
        assertTrue(isGrey(activity.lineBitmap.getPixel(1, 1)));
        assertEquals(0, Color.alpha(shown(activity.previewView).getPixel(300, 180)));
    }
}
