/*
 * Robolectric tests of the camera screen. They drive it through CameraActivity's static bars and
 * view, two fake cameras, and picked images served from the shadow content resolver. The tests
 * cover how bars, drags and pinches set the effect fields on CameraView, and how picking, turning
 * and closing a photo switch between photo and preview. They also check how the shutter, save and
 * double tap behave. Static fields are reset before each test, because they outlive a single
 * screen.
 */
package com.di.dslr.Cameradata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.di.dslr.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaActionSound;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;
    private long time;

    @Before
    public void setUp() {
        // Two registered cameras, so setup opens camera 0 and switching has somewhere to go.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // Statics outlive the previous test's screen, so they are reset before building a new one.
        CameraActivity.baseName = null;
        CameraActivity.flipped = false;
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Takes the screen through the rest of its lifecycle after each test.
        controller.pause().stop().destroy();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    @Test
    public void barsDriveTheEffectAndLabelsPickTheBar() {
        CameraView cameraView = CameraActivity.cameraView;
        assertNotNull(CameraView.camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // These are the screen's starting values.
        assertEquals(-0.1f, cameraView.focusPosition, 1e-5);
        assertEquals(0.125f, cameraView.blurRadius, 1e-5);
        assertEquals(0.1f, cameraView.focusRange, 1e-5);
        assertEquals(1f, cameraView.saturation, 1e-5);

        CameraActivity.positionBar.setProgress(1000);
        CameraActivity.blurBar.setProgress(200);
        CameraActivity.rangeBar.setProgress(600);
        CameraActivity.saturationBar.setProgress(0);
        // The asserted pairs fit position = (progress - 500)/500, blur = progress/4000, range =
        // progress/1000 and saturation = progress/1000. For example, 1000 gives 1 and 450 gives
        // -0.1.
        assertEquals(1f, cameraView.focusPosition, 1e-5);
        assertEquals(0.05f, cameraView.blurRadius, 1e-5);
        assertEquals(0.6f, cameraView.focusRange, 1e-5);
        assertEquals(0f, cameraView.saturation, 1e-5);

        // The bar panel stays hidden until the setting button is clicked.
        assertEquals(View.GONE, view(R.id.ll_Seek_Panels).getVisibility());
        click(R.id.setting);
        assertEquals(View.VISIBLE, view(R.id.ll_Seek_Panels).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_Seek_Title).getVisibility());

        // Picking a label shows only that label's bar and colours the label.
        click(R.id.tv_Range);
        assertEquals(View.VISIBLE, CameraActivity.rangeBar.getVisibility());
        assertEquals(View.GONE, CameraActivity.positionBar.getVisibility());
        assertEquals(View.GONE, CameraActivity.blurBar.getVisibility());
        assertEquals(activity.getResources().getColor(R.color.custom_main),
                ((android.widget.TextView) view(R.id.tv_Range)).getCurrentTextColor());
    }

    /**
     * Builds an event with one finger per y value, all at x = 100. Time moves 20 ms per event, so
     * gesture detection sees separate moments.
     */
    private void touch(int action, float... ys) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100;
            coords[i].y = ys[i];
        }
        time += 20;
        CameraActivity.cameraView.dispatchTouchEvent(MotionEvent.obtain(0, time, action,
                ys.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Touch y grows downwards while focus y grows upwards. Moving up a quarter of the height is
     * 0.5 in the -1..1 range, so -0.1 becomes 0.4 and progress goes from 450 to 700.
     */
    @Test
    public void dragMovesTheBandPinchWidensItAndTheOverlayFades() {
        CameraView cameraView = CameraActivity.cameraView;
        float h = cameraView.getHeight();
        assertTrue(h > 0);

        touch(MotionEvent.ACTION_DOWN, 300);
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        assertTrue(cameraView.overlayShown);
        touch(MotionEvent.ACTION_MOVE, 300 - h / 4);
        touch(MotionEvent.ACTION_UP, 300 - h / 4);
        assertEquals(700, CameraActivity.positionBar.getProgress());
        assertEquals(0.4f, cameraView.focusPosition, 1e-5);

        // After a second without touches the overlay hides again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.overlayView.getVisibility());
        assertTrue(!cameraView.overlayShown);

        // Fingers 200 px apart, past the slop, then h / 5 further apart
        touch(MotionEvent.ACTION_DOWN, 100);
        // The pointer index 1 is packed into the action, marking the second finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300);
        touch(MotionEvent.ACTION_MOVE, 80, 320);
        // Spacing grows from 240 to 240 + h/5, and range rises by that growth over the height,
        // 0.2: from 0.1 to 0.3, so progress goes from 100 to 300. The tolerances allow for
        // rounding.
        touch(MotionEvent.ACTION_MOVE, 80 - h / 10, 320 + h / 10);
        assertEquals(300, CameraActivity.rangeBar.getProgress(), 1);
        assertEquals(0.3f, cameraView.focusRange, 0.001);
    }

    /**
     * Left half red and right half blue, so colour shows which side ended up where.
     */
    private Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, width / 2, height, red);
        return bitmap;
    }

    /**
     * The fixed URI the picker answers with; pick registers its bytes, and in another test Media's
     * query answers for id 7.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

    /**
     * Encodes the bitmap as PNG, makes the resolver serve it and clicks open. It checks that the
     * camera is released while the picker runs, then answers the GET_CONTENT request with the
     * given result.
     */
    private void pick(Bitmap bitmap, int resultCode) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(PICKED,
                new ByteArrayInputStream(png.toByteArray()));

        click(R.id.open);
        assertNull(CameraView.camera);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, resultCode, new Intent().setData(PICKED));
    }

    /**
     * A 4x2 photo puts red on the left and blue on the right.
     */
    @Test
    public void pickedPhotoIsShownRotatedAndClosed() {
        pick(halves(4, 2), Activity.RESULT_OK);

        CameraView cameraView = CameraActivity.cameraView;
        assertEquals(Color.RED, cameraView.loadedImage.getPixel(0, 1));
        assertEquals(Color.BLUE, cameraView.loadedImage.getPixel(3, 0));
        assertEquals(View.VISIBLE, view(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rotate).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.save).getVisibility());
        assertEquals(View.GONE, view(R.id.photo).getVisibility());
        assertEquals(View.GONE, view(R.id.camera_Switch).getVisibility());

        click(R.id.rotate); // 90 degrees clockwise: the left half goes on top
        Bitmap turned = cameraView.sourceBitmap;
        // A quarter turn swaps the sides: 4x2 becomes 2x4.
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(0, 1));
        assertEquals(Color.BLUE, turned.getPixel(1, 2));

        // Closing drops the photo, reopens a camera and brings the shutter back.
        click(R.id.close);
        assertNull(cameraView.loadedImage);
        assertNotNull(CameraView.camera);
        assertEquals(View.VISIBLE, view(R.id.photo).getVisibility());
        assertEquals(View.GONE, view(R.id.close).getVisibility());
    }

    @Test
    public void switchOpensTheNextCameraInTurn() {
        // With two cameras the ids cycle 0, 1, 0.
        click(R.id.camera_Switch);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(180, CameraActivity.cameraView.rotation);
        click(R.id.camera_Switch);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(180, CameraActivity.cameraView.rotation);
    }

    @Test
    public void shutterSoundsFlashesAndSavesThePicture() throws Exception {
        // One click plays the shutter sound, shows the flash and leaves its listener to receive
        // the frame.
        click(R.id.photo);
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertEquals(View.VISIBLE, view(R.id.flashView).getVisibility());
        ShutterClickListener shutter = (ShutterClickListener) shadowOf(view(R.id.photo)).getOnClickListener();

        // The renderer's read-back frame, handed to the listener as the GL thread does
        shutter.onPictureTaken(halves(8, 8));
        File saved = CameraActivity.photoFile;
        assertEquals(activity.saveDir, saved.getParentFile());
        // With no base name, the file is named by a number in the save folder.
        assertTrue(saved.getName().matches("TiltShift_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(8, jpeg.getWidth());
        // JPEG is lossy, so the colours are checked against a threshold rather than exactly.
        assertTrue(Color.red(jpeg.getPixel(1, 4)) > 200 && Color.blue(jpeg.getPixel(6, 4)) > 200);

        CameraActivity.baseName = "beach";
        activity.saveDir = new File(activity.getCacheDir(), "album");
        shutter.onPictureTaken(halves(8, 8));
        // With a base name set, the file is base_tiltshift.jpg in saveDir.
        assertEquals(new File(activity.saveDir, "beach_tiltshift.jpg"), CameraActivity.photoFile);
        assertTrue(CameraActivity.photoFile.length() > 0);
    }

    // The media store as the gallery answers: the document id, then the file path for that id
    public static class Media extends ContentProvider {
        /**
         * Set by each test before picking, as the file path the query reports.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"document_id", MediaStore.Images.Media.DATA});
            // Answers any query with null args, and one whose first arg is the picked id 7.
            if (args == null || args[0].equals("7")) {
                cursor.addRow(new Object[] {"image:7", path});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedFileNamesTheSaveBesideItAndCloseForgetsIt() throws Exception {
        // A real file, so the path the provider reports exists on the device.
        File album = new File(activity.getCacheDir(), "Pictures");
        album.mkdirs();
        File original = new File(album, "beach.day.png");
        original.createNewFile();
        Media.path = original.getPath();
        // Registered under the media authority, the same one PICKED uses.
        Robolectric.setupContentProvider(Media.class, "media");

        pick(halves(4, 2), Activity.RESULT_OK);
        assertEquals(album, activity.saveDir);
        assertEquals("beach.day", CameraActivity.baseName); // only the last extension goes
        ShutterClickListener save = (ShutterClickListener) shadowOf(view(R.id.save)).getOnClickListener();
        save.onPictureTaken(halves(8, 8));
        // The save lands beside the picked file, with _tiltshift after its base name.
        assertTrue(new File(album, "beach.day_tiltshift.jpg").length() > 0);

        // Closing the photo returns saving to DCIM and clears the base name.
        click(R.id.close);
        assertEquals(CameraActivity.dcimDir, activity.saveDir);
        assertNull(CameraActivity.baseName);

        // A path that is not a file on this device: the picture goes to DCIM under a time name
        Media.path = new File(album, "gone.png").getPath();
        // The photo still opens even though its path has no file.
        pick(halves(4, 2), Activity.RESULT_OK);
        assertNotNull(CameraActivity.cameraView.loadedImage);
        assertEquals(CameraActivity.dcimDir, activity.saveDir);
        assertNull(CameraActivity.baseName);
    }

    @Test
    public void largePhotoIsDrawnWithinTheTextureAndCancelKeepsThePreview() {
        // A cancelled pick leaves the preview and the shutter in place.
        pick(halves(4, 2), Activity.RESULT_CANCELED);
        CameraView cameraView = CameraActivity.cameraView;
        assertNull(cameraView.loadedImage);
        assertEquals(View.VISIBLE, view(R.id.photo).getVisibility());
        assertEquals(View.GONE, view(R.id.close).getVisibility());

        // A 3000x10 photo is kept at full size but drawn at 2048x7, as 2048/3000 of each side,
        // with 6.8 rounded to 7.
        pick(halves(3000, 10), Activity.RESULT_OK);
        assertEquals(3000, cameraView.sourceBitmap.getWidth());
        assertEquals(2048, cameraView.loadedImage.getWidth());
        assertEquals(7, cameraView.loadedImage.getHeight());
        click(R.id.rotate); // turned from the full-size picture
        // Turning the full-size source gives 10x3000, redrawn at 7x2048.
        assertEquals(3000, cameraView.sourceBitmap.getHeight());
        assertEquals(2048, cameraView.loadedImage.getHeight());
        assertEquals(7, cameraView.loadedImage.getWidth());
    }

    @Test
    public void previewTurnsBy90AndNoCameraOpensNothing() {
        click(R.id.camera_Rotate);
        click(R.id.camera_Rotate);
        // Each click turns the preview 90 degrees, so two make 180.
        assertEquals(180, CameraActivity.cameraView.rotation);

        // With no cameras left, neither switching nor closing opens one.
        ShadowCamera.clearCameraInfo();
        click(R.id.camera_Switch);
        assertNull(CameraView.camera);
        click(R.id.close);
        assertNull(CameraView.camera);
    }

    /**
     * A saved file is announced to the media scanner with its file URI.
     */
    @Test
    public void saveTellsTheGalleryAndReportsAFileItCannotWrite() throws Exception {
        File file = new File(activity.getCacheDir(), "shot.jpg");
        assertTrue(activity.saveBitmap(file, halves(8, 8)));
        java.util.List<Intent> sent = shadowOf(activity).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        // A path under a regular file cannot be created, so saveBitmap reports false.
        assertFalse(activity.saveBitmap(new File(file, "inside_a_file.jpg"), halves(8, 8)));
    }

    /**
     * Taps 60 ms apart, at the bar's vertical centre.
     */
    private void tap(View bar, int action, float x) {
        time += 60;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void doubleTapPutsABarBackWhereItStarted() {
        click(R.id.setting);
        click(R.id.tv_Position);
        ShadowLooper.idleMainLooper();
        SeekBar bar = CameraActivity.positionBar;
        assertTrue(bar.getWidth() > 0);
        // Moved away from its start, so the double tap can be seen to undo it.
        bar.setProgress(900);

        float x = bar.getWidth() / 5f;
        tap(bar, MotionEvent.ACTION_DOWN, x);
        tap(bar, MotionEvent.ACTION_UP, x);
        assertTrue(bar.getProgress() < 900); // a single tap moves the bar to the finger
        tap(bar, MotionEvent.ACTION_DOWN, x);
        tap(bar, MotionEvent.ACTION_UP, x);
        // The double tap restores 450, the starting value and focus -0.1, not the 900 set before.
        assertEquals(450, bar.getProgress());
        assertEquals(-0.1f, CameraActivity.cameraView.focusPosition, 1e-5);
    }
}
