package com.di.dslr.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.di.dslr.AppState;
import com.di.dslr.R;
import com.di.dslr.Views.TouchImageView;

// The screen after saving: shows the saved image; pinch and drag zoom it.
public class ImageSaveFinalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save_final);
        TouchImageView savedImage = (TouchImageView) findViewById(R.id.iv_Saved_Image);
        savedImage.setImageBitmap(AppState.captureBitmap);
    }
}
