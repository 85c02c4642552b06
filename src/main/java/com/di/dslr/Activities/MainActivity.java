/*
 * Serves as the app's entry screen. The camera button goes straight to the camera screen. The
 * other two buttons launch the system image picker, and the request code records which screen
 * should follow. When a picked image comes back, it is decoded, scaled to fit the display and
 * stored in AppState.selectedImage. Only then is the follow-on screen started, so that screen
 * finds the image already waiting in shared state.
 */
package com.di.dslr.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.di.dslr.AppState;
import com.di.dslr.Cameradata.CameraActivity;
import com.di.dslr.DSLRPart.CropImageActivity;
import com.di.dslr.GalleryPart.AdjustEffectsActivityCenter;
import com.di.dslr.R;

import java.io.IOException;
import java.io.InputStream;

// The home screen (Splash's Start): DSLR and Gallery pick a photo and open their screen on it, Camera opens the camera.
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes sent with the picker; onActivityResult uses them to choose the next screen,
     * and any code other than PICK_DSLR leads to the gallery screen.
     */
    static final int PICK_DSLR = 1, PICK_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnDslr).setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnGallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The camera needs no picked photo, so it returns before the picker is launched.
        if (view.getId() == R.id.btnCamera) {
            startActivity(new Intent(this, CameraActivity.class));
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Any clicked id other than the DSLR button is treated as Gallery.
        startActivityForResult(pick, view.getId() == R.id.btnDslr ? PICK_DSLR : PICK_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the user on this screen.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            // decodeStream gives null for content it cannot decode; then no screen is opened.
            if (photo == null) {
                return;
            }
            // handed on fitted to the screen: the DSLR and gallery screens show it at this size and read touches on it
            DisplayMetrics screen = getResources().getDisplayMetrics();
            // The smaller ratio fits the whole photo inside the screen. For example, a 4000x3000
            // photo on a 1080x1920 screen gives min(0.27, 0.64) = 0.27, so 1080x810. A photo
            // smaller than the screen is enlarged the same way.
            float scale = Math.min((float) screen.widthPixels / photo.getWidth(), (float) screen.heightPixels / photo.getHeight());
            AppState.selectedImage = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale), Math.round(photo.getHeight() * scale), true);
            startActivity(new Intent(this, requestCode == PICK_DSLR ? CropImageActivity.class : AdjustEffectsActivityCenter.class));
        } catch (IOException e) {
            // A read failure is only logged, and no screen opens.
            e.printStackTrace();
        }
    }
}
