package com.di.dslr.DSLRPart.blur;

import android.graphics.Bitmap;

// Box blur on the CPU: each pixel becomes the mean of the pixels within radius, across then down
public class BlurEffect {

    public static Bitmap blur(Bitmap image, float scale, int radius) {
        int width = Math.max(1, Math.round(image.getWidth() * scale));
        int height = Math.max(1, Math.round(image.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(image, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, height, width, width, 1, radius);
        blurLines(pixels, width, height, 1, width, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Blurs `lines` lines of `length` pixels; a line starts every `lineStep`, its pixels are `step` apart
    private static void blurLines(int[] pixels, int lines, int length, int lineStep, int step, int radius) {
        int[][] sums = new int[4][length + 1];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int color = pixels[start + i * step];
                for (int c = 0; c < 4; c++) {
                    sums[c][i + 1] = sums[c][i] + (color >>> (24 - 8 * c) & 0xFF);
                }
            }
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius), to = Math.min(length, i + radius + 1);
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    color |= (sums[c][to] - sums[c][from]) / (to - from) << (24 - 8 * c);
                }
                pixels[start + i * step] = color;
            }
        }
    }
}
