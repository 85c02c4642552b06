package com.di.dslr;

import android.graphics.Bitmap;

public class AppState {
    public static Bitmap selectedImage;
    public static int displayWidth, displayHeight;
    public static Bitmap startBitmap;
}
