package com.di.dslr.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.di.dslr.Pictures.pick;
import static com.di.dslr.Pictures.png;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.di.dslr.AppState;
import com.di.dslr.Cameradata.CameraActivity;
import com.di.dslr.DSLRPart.CropImageActivity;
import com.di.dslr.GalleryPart.AdjustEffectsActivityCenter;
import com.di.dslr.R;
import com.di.dslr.Splash.SplashActivity;
import com.di.dslr.parser.AppServiceRule;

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

    @Test
    public void startOpensHomeWhosePartsOpenTheirScreens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cleared so that the next started activity read is the one Start launches.
        shadowOf(splash).clearNextStartedActivities();
        splash.findViewById(R.id.llStart).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        // a 3000 x 2000 photo, green with a red top-left corner, reaches both screens fitted to the 320 x 470 screen
        Bitmap photo = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.GREEN);
        // Clipped to the 100 x 100 top-left, so only that corner turns red.
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        int[] buttons = {R.id.btnDslr, R.id.btnGallery};
        Class[] screens = {CropImageActivity.class, AdjustEffectsActivityCenter.class};
        for (int i = 0; i < 2; i++) {
            // Cleared so that each pass shows its own pick set the image.
            AppState.selectedImage = null;
            assertEquals(screens[i].getName(), pick(home, buttons[i], png(photo)).getComponent().getClassName());
            assertEquals(320, AppState.selectedImage.getWidth());
            // The photo scales by 320 / 3000 = 0.107 because the height would allow 0.235. 2000
            // times that is 213.3, rounded to 213.
            assertEquals(213, AppState.selectedImage.getHeight());
            // The red corner shrinks to about 11 px, so (0, 0) stays red.
            assertEquals(Color.RED, AppState.selectedImage.getPixel(0, 0));
            assertEquals(Color.GREEN, AppState.selectedImage.getPixel(319, 212));
        }
        home.findViewById(R.id.btnCamera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledUnreadableOrNonPicturePickOpensNoScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity started = shadowOf(home);
        home.findViewById(R.id.btnDslr).performClick();
        started.receiveResult(started.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(started.getNextStartedActivity());
        home.findViewById(R.id.btnGallery).performClick();
        // A file that does not exist cannot be opened, so no screen starts.
        started.receiveResult(started.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///nowhere/photo.png")));
        assertNull(started.getNextStartedActivity());
        // Bytes that BitmapFactory cannot decode likewise start nothing.
        assertNull(pick(home, R.id.btnDslr, "not a picture".getBytes()));
    }
}
