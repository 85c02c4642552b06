/*
 * Holds a fixed screen coordinate and draws one of four stamp bitmaps from DrawActivity at it. The
 * stamp is picked by DrawView's static animFrame counter, which each drawFrame call moves through
 * 0, 1, 2, 3 and back to 0.
 */
package com.di.dslr.EditorPart.draw;

import android.graphics.Canvas;

import com.di.dslr.EditorPart.Activities.DrawActivity;

public class DrawPoint {
    public final float posX;
    public final float posY;

    public DrawPoint(float x, float y) {
        this.posX = x;
        this.posY = y;

    }

    public float getX() {
        return posX;
    }

    /**
     * Starts a SleepTask on a new thread and returns at once, so the caller's drawing is never
     * held up by the delay.
     */
    public void pause(int delay) {

        Thread thread = new Thread(new SleepTask(this, delay));

        thread.start();
    }

    // Draws the next of four bitmaps in turn, advancing the shared frame counter
    public void drawFrame(Canvas canvas) {

        // The counter is shared by all points, so one pass over three points starting at 0 draws
        // stamp1, stamp2 and stamp3, leaving animFrame at 3.
        if (DrawView.animFrame == 0) {
            DrawView.animFrame = 1;
            canvas.drawBitmap(DrawActivity.stamp1, posX, posY, null);
            pause(10);

        } else if (DrawView.animFrame == 1) {
            DrawView.animFrame = 2;
            pause(10);


            canvas.drawBitmap(DrawActivity.stamp2, posX, posY, null);

        } else if (DrawView.animFrame == 2) {
            DrawView.animFrame = 3;
            pause(10);
            canvas.drawBitmap(DrawActivity.stamp3, posX, posY, null);
        } else if (DrawView.animFrame == 3) {
            DrawView.animFrame = 0;
            pause(10);
            canvas.drawBitmap(DrawActivity.stamp4, posX, posY, null);
        } else
            System.gc();

    }

    public float getY() {
        return posY;
    }

    /**
     * Formats as "12.0, 34.0, " with a trailing separator.
     */
    public String toString() {
        return posX + ", " + posY + ", ";
    }


}
