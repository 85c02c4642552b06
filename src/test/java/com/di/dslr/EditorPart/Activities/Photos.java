package com.di.dslr.EditorPart.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

// Test images: a photo whose left half is red and right half blue, and what a view shows.
public final class Photos {
    public static Bitmap redBlue(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // For w = 100, x 50..99 turns blue and 0..49 stays red; an odd w puts the extra column in
        // the blue half.
        canvas.clipRect(w / 2, 0, w, h);
        canvas.drawColor(Color.BLUE);
        return bitmap;
    }

    /**
     * Renders the view at its current size. A view of width or height 0 makes createBitmap throw.
     */
    public static Bitmap shown(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
