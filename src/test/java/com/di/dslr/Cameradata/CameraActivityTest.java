package com.di.dslr.Cameradata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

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
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        CameraActivity.baseName = null;
        CameraActivity.flipped = false;
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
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
        assertEquals(-0.1f, cameraView.focusPosition, 1e-5);
        assertEquals(0.125f, cameraView.blurRadius, 1e-5);
        assertEquals(0.1f, cameraView.focusRange, 1e-5);
        assertEquals(1f, cameraView.saturation, 1e-5);

        CameraActivity.positionBar.setProgress(1000);
        CameraActivity.blurBar.setProgress(200);
        CameraActivity.rangeBar.setProgress(600);
        CameraActivity.saturationBar.setProgress(0);
        assertEquals(1f, cameraView.focusPosition, 1e-5);
        assertEquals(0.05f, cameraView.blurRadius, 1e-5);
        assertEquals(0.6f, cameraView.focusRange, 1e-5);
        assertEquals(0f, cameraView.saturation, 1e-5);

        assertEquals(View.GONE, view(R.id.ll_Seek_Panels).getVisibility());
        click(R.id.setting);
        assertEquals(View.VISIBLE, view(R.id.ll_Seek_Panels).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_Seek_Title).getVisibility());

        click(R.id.tv_Range);
        assertEquals(View.VISIBLE, CameraActivity.rangeBar.getVisibility());
        assertEquals(View.GONE, CameraActivity.positionBar.getVisibility());
        assertEquals(View.GONE, CameraActivity.blurBar.getVisibility());
        assertEquals(activity.getResources().getColor(R.color.custom_main),
                ((android.widget.TextView) view(R.id.tv_Range)).getCurrentTextColor());
    }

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

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.overlayView.getVisibility());
        assertTrue(!cameraView.overlayShown);

        // Fingers 200 px apart, past the slop, then h / 5 further apart
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300);
        touch(MotionEvent.ACTION_MOVE, 80, 320);
        touch(MotionEvent.ACTION_MOVE, 80 - h / 10, 320 + h / 10);
        assertEquals(300, CameraActivity.rangeBar.getProgress(), 1);
        assertEquals(0.3f, cameraView.focusRange, 0.001);
    }

    private Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, width / 2, height, red);
        return bitmap;
    }

    @Test
    public void pickedPhotoIsShownRotatedAndClosed() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        halves(4, 2).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(png.toByteArray()));

        click(R.id.open);
        assertNull(CameraView.camera);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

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
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(0, 1));
        assertEquals(Color.BLUE, turned.getPixel(1, 2));

        click(R.id.close);
        assertNull(cameraView.loadedImage);
        assertNotNull(CameraView.camera);
        assertEquals(View.VISIBLE, view(R.id.photo).getVisibility());
        assertEquals(View.GONE, view(R.id.close).getVisibility());
    }

    @Test
    public void switchOpensTheNextCameraInTurn() {
        click(R.id.camera_Switch);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(180, CameraActivity.cameraView.rotation);
        click(R.id.camera_Switch);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(180, CameraActivity.cameraView.rotation);
    }

    @Test
    public void shutterSoundsFlashesAndSavesThePicture() throws Exception {
        click(R.id.photo);
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertEquals(View.VISIBLE, view(R.id.flashView).getVisibility());
        ShutterClickListener shutter = (ShutterClickListener) shadowOf(view(R.id.photo)).getOnClickListener();

        // The renderer's read-back frame, handed to the listener as the GL thread does
        shutter.onPictureTaken(halves(8, 8));
        File saved = CameraActivity.photoFile;
        assertEquals(activity.saveDir, saved.getParentFile());
        assertTrue(saved.getName().matches("TiltShift_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(8, jpeg.getWidth());
        assertTrue(Color.red(jpeg.getPixel(1, 4)) > 200 && Color.blue(jpeg.getPixel(6, 4)) > 200);

        CameraActivity.baseName = "beach";
        activity.saveDir = new File(activity.getCacheDir(), "album");
        shutter.onPictureTaken(halves(8, 8));
        assertEquals(new File(activity.saveDir, "beach_tiltshift.jpg"), CameraActivity.photoFile);
        assertTrue(CameraActivity.photoFile.length() > 0);
    }
}
