package com.di.dslr.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.di.dslr.AppState;
import com.di.dslr.Cameradata.CameraActivity;
import com.di.dslr.DSLRPart.CropImageActivity;
import com.di.dslr.GalleryPart.AdjustEffectsActivityCenter;
import com.di.dslr.R;
import com.di.dslr.Splash.SplashActivity;
import com.di.dslr.parser.AppServiceRule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AppServiceRule service = new AppServiceRule();

    // Picks a 30 x 20 photo (green with a red top-left pixel) for the given button; returns the screen opened next
    static String pick(MainActivity home, int button, int photoId) {
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        photo.setPixel(0, 0, Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + photoId);
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        ShadowActivity started = shadowOf(home);
        home.findViewById(button).performClick();
        Intent request = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        started.receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(30, AppState.selectedImage.getWidth());
        assertEquals(Color.RED, AppState.selectedImage.getPixel(0, 0));
        assertEquals(Color.GREEN, AppState.selectedImage.getPixel(29, 19));
        return started.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensHomeWhosePartsOpenTheirScreens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).clearNextStartedActivities();
        splash.findViewById(R.id.llStart).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        assertEquals(CropImageActivity.class.getName(), pick(home, R.id.btnDslr, 1));
        AppState.selectedImage = null;
        assertEquals(AdjustEffectsActivityCenter.class.getName(), pick(home, R.id.btnGallery, 2));
        home.findViewById(R.id.btnCamera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledOrUnreadablePickOpensNoScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity started = shadowOf(home);
        home.findViewById(R.id.btnDslr).performClick();
        started.receiveResult(started.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(started.getNextStartedActivity());
        home.findViewById(R.id.btnGallery).performClick();
        started.receiveResult(started.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///nowhere/photo.png")));
        assertNull(started.getNextStartedActivity());
    }
}
