package com.di.dslr;

import android.graphics.Bitmap;

// Text rendered to a bitmap, placed as a sticker.
public class BitmapHolder {
    public static Bitmap stickerBitmap;
}
