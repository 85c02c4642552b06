/*
 * Holds static fields that screens read and write to pass bitmaps, sizes and settings to each
 * other; they last as long as the process and start at the defaults shown.
 */
package com.di.dslr;

import android.graphics.Bitmap;

import java.util.ArrayList;

// Values the screens hand on to each other.
public class AppState {
    public static Bitmap startBitmap;
    public static Bitmap selectedImage;
    public static int displayWidth, displayHeight;
    public static Bitmap captureBitmap;
    public static String savedImagePath;
    public static String folderName = "DSLR Camera";
    public static int imageWidth;
    public static int imageHeight;
    public static boolean showCropLayout = true;
    public static ArrayList tempColors = new ArrayList();
    public static int brightnessProgress;
    public static int contrastProgress;
}
