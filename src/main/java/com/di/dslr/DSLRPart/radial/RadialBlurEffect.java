package com.di.dslr.DSLRPart.radial;

import android.graphics.Bitmap;

// Zoom blur on the CPU: each pixel becomes the mean of samples on the line towards (centerX, centerY),
// the k-th at (1 - k * strength) of its distance, so the blur grows away from the centre
public class RadialBlurEffect {
    private static final int SAMPLES = 10;

    public static Bitmap blur(Bitmap image, float centerX, float centerY, float strength) {
        int width = image.getWidth(), height = image.getHeight();
        int[] pixels = new int[width * height];
        int[] result = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] sum = new int[4];
                for (int k = 0; k < SAMPLES; k++) {
                    float f = 1 - k * strength;
                    int sx = Math.min(width - 1, Math.max(0, Math.round(centerX + (x - centerX) * f)));
                    int sy = Math.min(height - 1, Math.max(0, Math.round(centerY + (y - centerY) * f)));
                    int color = pixels[sy * width + sx];
                    for (int c = 0; c < 4; c++) {
                        sum[c] += color >>> (24 - 8 * c) & 0xFF;
                    }
                }
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    color |= sum[c] / SAMPLES << (24 - 8 * c);
                }
                result[y * width + x] = color;
            }
        }
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
    }
}
