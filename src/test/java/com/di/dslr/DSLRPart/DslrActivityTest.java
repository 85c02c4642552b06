/*
 * Runs DslrActivity the way the app reaches it: home screen, photo pick, crop screen, then the
 * DSLR screen built from the intent the crop screen started. Tests click tabs, set seek bars and
 * drag on views, then read the shown or drawn bitmaps through helpers from Pictures and compare
 * them with the crop. Two shared fields carry data between screens: AppState.selectedImage holds
 * the crop, and AppState.startBitmap holds what Next hands to the editor. The fields photo and
 * activity are set again before every test, and some tests reopen with other photos.
 */
package com.di.dslr.DSLRPart;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.di.dslr.Activities.MainActivity;
import com.di.dslr.AppState;
import com.di.dslr.EditorPart.Activities.EditingActivity;
import com.di.dslr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.di.dslr.Pictures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DslrActivityTest {
    /**
     * The crop the DSLR screen received, used as the reference for every pixel comparison.
     */
    Bitmap photo;
    DslrActivity activity;

    // Picks the photo on the home screen, crops it with the ratio button and opens the DSLR screen on the crop (photo)
    private DslrActivity open(Bitmap picked, int ratio) throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The crop screen is built from the intent the home screen's pick produces, not from a
        // hand-made one.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, pick(home, R.id.btnDslr, png(picked))).setup().get();
        crop.findViewById(ratio).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        // Read after Done, because Done replaces AppState.selectedImage with the crop.
        photo = AppState.selectedImage;
        DslrActivity dslr = Robolectric.buildActivity(DslrActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        // Waits for hasStarted to turn false, so no check runs before the activity's start-up work
        // is done.
        await(() -> !dslr.hasStarted);
        return dslr;
    }

    @Before
    public void start() throws InterruptedException {
        // A 3000 x 2000 photo is far larger than the screen, and Original keeps its 3:2 shape.
        activity = open(bigStripes(3000, 2000), R.id.lll_Original);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main thread before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_Container).clearAnimation(); // a tab's fade-in, which a direct draw does not advance
    }

    private void assertFocusUnderFingerOnRadialAndLinearTabs() {
        // Both tabs are checked against the same image and overlay views.
        for (int tab : new int[]{R.id.lll_Radial, R.id.lll_Linear}) {
            click(tab);
            assertFocusUnderFinger(activity.findViewById(R.id.radial_complete_image), activity.overlayImageView);
        }
    }

    // each tab shows the whole crop inside the image area, at the crop's aspect ratio
    private void assertWholeCropShownOnEachTab() {
        View area = activity.findViewById(R.id.rl_Container);
        int[] tabs = {R.id.lll_Blur, R.id.lll_Pixelate, R.id.lll_Radial};
        int[] images = {R.id.blur_fl_Main, R.id.pixelate_fl_Main, R.id.radial_complete_image};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            View image = activity.findViewById(images[i]);
            // The shown image must keep the crop's width-to-height ratio within 0.02.
            assertEquals(photo.getWidth() / (float) photo.getHeight(), image.getWidth() / (float) image.getHeight(), 0.02f);
            // Its edges must lie within 0 and the area's width and height, so no part of the crop
            // is cut off.
            assertTrue(image.getLeft() >= 0 && image.getTop() >= 0);
            assertTrue(image.getRight() <= area.getWidth() && image.getBottom() <= area.getHeight());
        }
    }

    @Test
    public void aPhotoBiggerThanTheScreenIsShownWholeOnEachTabWithTheFocusUnderTheFinger() {
        assertWholeCropShownOnEachTab();
        assertFocusUnderFingerOnRadialAndLinearTabs();
    }

    @Test
    public void aSquareCropIsShownWholeWithTheFocusUnderTheFingerAndHandedOnSquare() throws InterruptedException {
        activity = open(bigStripes(3000, 2000), R.id.lll_1_1);
        assertWholeCropShownOnEachTab();
        assertFocusUnderFingerOnRadialAndLinearTabs();
        click(R.id.dslr_next);
        // The bitmap handed on must still be square.
        assertEquals(AppState.startBitmap.getWidth(), AppState.startBitmap.getHeight());
    }

    @Test
    public void aTallPhotoIsShownWholeWithTheFocusUnderTheFingerAndHandedOnWhole() throws InterruptedException {
        activity = open(bigStripes(2000, 3000), R.id.lll_Original);
        assertWholeCropShownOnEachTab();
        assertFocusUnderFingerOnRadialAndLinearTabs();
        click(R.id.lll_Blur); // the sharp photo, as the Blur tab shows it before any brush
        click(R.id.dslr_next);
        Bitmap handed = AppState.startBitmap;
        // Same size as the crop, and matching pixels along the first and last rows every tenth
        // column, show that nothing was trimmed or shifted.
        assertEquals(photo.getWidth(), handed.getWidth());
        assertEquals(photo.getHeight(), handed.getHeight());
        for (int x = 0; x < photo.getWidth(); x += 10) {
            assertEquals(photo.getPixel(x, 0), handed.getPixel(x, 0));
            assertEquals(photo.getPixel(x, photo.getHeight() - 1), handed.getPixel(x, handed.getHeight() - 1));
        }
    }

    /**
     * SeekBar.setProgress notifies the bar's change listener, so this stands in for a user drag on
     * the bar.
     */
    private void progress(int id, int value) {
        ((SeekBar) activity.findViewById(id)).setProgress(value);
    }

    /**
     * Pixel of the bitmap the overlay view currently shows.
     */
    private int overlay(int x, int y) {
        return shown(activity.overlayImageView).getPixel(x, y);
    }

    @Test
    public void blurTabErasesTheSharpPhotoAlongTheBrushAndResetRestoresIt() {
        progress(R.id.blur_seek_Brush_Size, 70);
        // A horizontal stroke along row 100, from x 40 to x 280, with brush size 70.
        drag(activity.blurView, 40, 100, 280, 100);
        Bitmap sharp = drawn(activity.blurView);
        // The stroke's own row and a row 40 pixels below it are both cleared. A row 90 pixels
        // below still matches the photo, which bounds the brush's reach.
        assertEquals(0, Color.alpha(sharp.getPixel(160, 100)));
        assertEquals(0, Color.alpha(sharp.getPixel(160, 140)));
        assertEquals(photo.getPixel(160, 190), sharp.getPixel(160, 190));

        click(R.id.blur_iiv_Reset);
        assertEquals(photo.getPixel(160, 100), drawn(activity.blurView).getPixel(160, 100));

        // holding compare shows the original photo
        activity.findViewById(R.id.blur_iv_Compare).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, activity.blurCompareImage.getVisibility());
        // The compare view must show the crop object itself, not a copy.
        assertSame(photo, shown(activity.blurCompareImage));
    }

    @Test
    public void radialAndLinearTabsDrawTheSharpAreaOverTheChosenStyle() {
        // styles: simple is box-blurred grey, line is a zoom blur still sharp at its centre, the image's centre
        assertTrue(isGrey(shown(activity.simpleView).getPixel(160, 100)));
        // The zoom centre is the crop's centre, so that pixel is expected to stay sharp.
        int x = photo.getWidth() / 2, y = photo.getHeight() / 2;
        assertEquals(photo.getPixel(x, y), shown(activity.lineView).getPixel(x, y));

        // a touch clears a soft circle around the point; the size bar shrinks it
        click(R.id.lll_Radial);
        // A single touch at (80, 100).
        drag(activity.overlayImageView, 80, 100);
        assertEquals(0, Color.alpha(overlay(80, 100)));
        // 60 pixels from the touch is only partly covered; 180 pixels away is fully covered by the
        // grey blurred style.
        assertTrue(Color.alpha(overlay(140, 100)) < 128);
        assertEquals(255, Color.alpha(overlay(260, 100)));
        assertTrue(isGrey(overlay(260, 100)));

        progress(R.id.radial_seekbar, 40);
        // After the size bar drops to 40, the same spot 60 pixels away becomes mostly covered, so
        // the clear circle has shrunk.
        assertTrue(Color.alpha(overlay(140, 100)) > 128);

        // linear: a band across the whole width at the touch point
        click(R.id.lll_Linear);
        // On the touch row even x 260 is clear, while row 5 stays nearly opaque, so the clear band
        // follows the row, not a circle.
        assertEquals(0, Color.alpha(overlay(260, 100)));
        assertTrue(Color.alpha(overlay(260, 5)) > 240);

        // another style redraws the overlay from its image (pixel: the GPU stand-in's unfiltered copy)
        click(R.id.imag_blur_pixl);
        // Only the red channel is compared.
        assertEquals(Color.red(photo.getPixel(260, 5)), Color.red(overlay(260, 5)));

        progress(R.id.radial_overlay_transparency, 99);
        // Transparency progress 99 is expected to give an image alpha of 100.
        assertEquals(100, activity.overlayImageView.getImageAlpha());
    }

    @Test
    public void pixelateTabShowsPixelBlocksWhereErasedAndResetRestoresThePhoto() {
        click(R.id.lll_Pixelate);
        progress(R.id.pixelate_seek_Pixel_Size, 100);
        // Pixel size 100, with a stroke along row 9.
        drag(activity.pixelateView, 40, 9, 280, 9);
        Bitmap composed = drawn(activity.findViewById(R.id.pixelate_fl_Main));
        // rows 0-9 are one block, black like row 5; the photo's row 9 is white
        assertEquals(Color.BLACK, composed.getPixel(160, 9));
        // Row 150 is far from the stroke and keeps the photo's colour.
        assertEquals(photo.getPixel(160, 150), composed.getPixel(160, 150));

        click(R.id.pixelate_iiv_Reset);
        assertEquals(photo.getPixel(160, 9), drawn(activity.findViewById(R.id.pixelate_fl_Main)).getPixel(160, 9));
    }

    @Test
    public void nextHandsTheTrimmedComposedImageToTheEditor() {
        click(R.id.dslr_next);
        assertEquals(EditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no brush used, the handed image has the crop's size and an unchanged pixel.
        assertEquals(photo.getWidth(), AppState.startBitmap.getWidth());
        assertEquals(photo.getHeight(), AppState.startBitmap.getHeight());
        assertEquals(photo.getPixel(100, 9), AppState.startBitmap.getPixel(100, 9));
    }

    @Test
    public void aTapClearsOneRoundDotOfTheBrushSize() {
        // Brush 20 with a single tap at (100, 100). The points 50 pixels below and 100 pixels to
        // the right stay untouched, so the dot stays inside those distances.
        progress(R.id.blur_seek_Brush_Size, 20);
        drag(activity.blurView, 100, 100);
        Bitmap sharp = drawn(activity.blurView);
        assertEquals(0, Color.alpha(sharp.getPixel(100, 100)));
        assertEquals(photo.getPixel(100, 150), sharp.getPixel(100, 150));
        assertEquals(photo.getPixel(200, 100), sharp.getPixel(200, 100));
    }

    @Test
    public void lineStyleTouchRendersTheZoomBlurAgainAroundThePoint() throws InterruptedException {
        click(R.id.imag_blur_line);
        drag(activity.overlayImageView, 300, 180);
        // Waits for isFirstLoad to become true, which the test takes as the end of the new render.
        await(() -> activity.isFirstLoad);
        // rendered again around the touch: sharp there, blurred at (1, 1)
        assertEquals(photo.getPixel(300, 180), activity.lineBitmap.getPixel(300, 180));
        assertTrue(isGrey(activity.lineBitmap.getPixel(1, 1)));
        assertEquals(0, Color.alpha(overlay(300, 180)));
    }

    @Test
    public void trimKeepsTheBoxOfVisiblePixelsAndGivesNullForAClearImage() {
        Bitmap clear = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no visible box, so the result is null.
        assertNull(activity.cropToContent(clear));
        clear.setPixel(2, 3, Color.RED);
        // Alpha 1 still counts as visible. The box runs from x 2..6 and y 3..8, which gives 5 x 6,
        // with (2, 3) as its top-left pixel.
        clear.setPixel(6, 8, Color.argb(1, 0, 0, 255));
        Bitmap trimmed = activity.cropToContent(clear);
        assertEquals(5, trimmed.getWidth());
        assertEquals(6, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
    }
}
