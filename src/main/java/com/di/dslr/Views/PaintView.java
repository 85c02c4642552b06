/*
 * Keeps an off-screen layer the size of the view, filled with the bitmap stretched to fit, and
 * draws only that layer. Each stroke builds one Path that is drawn onto the layer with a CLEAR
 * paint, which makes those pixels transparent; reset refills the layer.
 */
package com.di.dslr.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

// Draws the sharp image over the effect beneath; a drag clears it along a round brush of POINTSIZE width
public class PaintView extends View {
    private final Bitmap bitmap;
    private Bitmap layer;
    private Canvas layerCanvas;
    private final Path path = new Path();
    private final Paint erasePaint = new Paint();
    /**
     * Read each time the path is drawn, and the whole path is redrawn, so a change in mid-stroke
     * repaints the stroke so far at the new width.
     */
    private int POINTSIZE = 50;

    public PaintView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setPOINTSIZE(int size) {
        POINTSIZE = size;
    }

    // Restores the whole sharp image
    public void reset() {
        if (layer != null) {
            layer.eraseColor(Color.TRANSPARENT);
            // A null source rect takes the whole bitmap and stretches it to the layer, so its
            // aspect ratio is not kept.
            layerCanvas.drawBitmap(bitmap, null, new Rect(0, 0, layer.getWidth(), layer.getHeight()), null);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new size replaces the layer, so everything erased so far is lost.
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts with an empty path, so the redraw below covers only this
                // stroke.
                path.reset();
                path.moveTo(event.getX(), event.getY());
                // a tap clears one round dot
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                // Up and other actions change nothing but are still consumed, so this view keeps
                // receiving the gesture.
                return true;
        }
        if (layerCanvas != null) {
            erasePaint.setStrokeWidth(POINTSIZE);
            // The whole path since touch-down is drawn again on each event; clearing pixels twice
            // has no further effect, so the overlaps do no harm.
            layerCanvas.drawPath(path, erasePaint);
        }
        invalidate();
        return true;
    }
}
