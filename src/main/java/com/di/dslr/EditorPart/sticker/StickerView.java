/*
 * Keeps one Matrix that maps bitmap pixels to view pixels; drawing, corner hit tests and drags all
 * go through it, while the mirror flag is applied only when drawing, so the handles keep their
 * places. A touch-down picks a mode by testing the four corner handles in order and then the body;
 * moves then translate the sticker, or scale and rotate it about its centre, until up or cancel.
 * Delete, select and raise go through overridable methods, so StickerView2 can report them to its
 * own listener.
 */
package com.di.dslr.EditorPart.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

// A bitmap placed over the photo through a Matrix: drag moves it, the bottom-right handle scales and rotates it.
// In edit it shows a border and handles: delete (top left), flip (top right), raise (bottom left).
public class StickerView extends View {
    /**
     * Upper bound in view pixels on each corner handle's radius; handleRadius may shrink it.
     */
    private static final int HANDLE_RADIUS = 24;
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean inEdit, mirrored;
    private int mode = NONE;
    /**
     * The last touch position, saved after every handled event, so each move applies only the step
     * since the previous one.
     */
    private float lastX, lastY;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerOperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(4);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Replaces the whole matrix with a plain centring translation, which drops any earlier
        // scale, rotation or drag.
        placeInCentre();
    }

    private void placeInCentre() {
        // Before layout the width and height are 0, so the offset is negative; onSizeChanged
        // centres the sticker again once the size is known. E.g. a 1000x800 view and a 200x100
        // bitmap give a translation of 400, 350.
        if (bitmap != null)
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change recentres the sticker, which also discards where the user had placed it.
        placeInCentre();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.operationListener = listener;
    }

    void onRemove() {
        if (operationListener != null) operationListener.onRemove();
    }

    void onSelect() {
        if (operationListener != null) operationListener.onSelect(this);
    }

    void onRaise() {
        if (operationListener != null) operationListener.onRaise(this);
    }

    // Corners of the bitmap on screen: left-top, right-top, left-bottom, right-bottom
    private float[] corners() {
        // Corners in bitmap space, mapped in place to view space by the current matrix.
        float[] pts = {0, 0, bitmap.getWidth(), 0, 0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    // A handle reaches at most half the sticker's shorter side, so a small sticker's body stays draggable
    private static float handleRadius(float[] pts) {
        // The side lengths come from the mapped corners, so scaling counts; e.g. a sticker 30 by
        // 80 on screen gets a radius of 15, not 24.
        return (float) Math.min(HANDLE_RADIUS, Math.min(Math.hypot(pts[2] - pts[0], pts[3] - pts[1]),
                Math.hypot(pts[4] - pts[0], pts[5] - pts[1])) / 2);
    }

    private static boolean near(float[] pts, int corner, float x, float y) {
        // The corner index 0..3 picks the coordinate pair at 2 * corner in pts.
        return Math.hypot(pts[corner * 2] - x, pts[corner * 2 + 1] - y) <= handleRadius(pts);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        // Works on a copy, so the mirror flip never enters the stored matrix.
        Matrix drawMatrix = new Matrix(matrix);
        // preScale flips in bitmap space about the bitmap's centre, so the mirrored image stays
        // within the same box.
        if (mirrored) drawMatrix.preScale(-1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, drawMatrix, null);
        if (inEdit) {
            float[] p = corners();
            // The four edges as point pairs: top, right, bottom, left, which is corner order 0, 1,
            // 3, 2.
            canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                    p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
            for (int i = 0; i < 4; i++) canvas.drawCircle(p[i * 2], p[i * 2 + 1], handleRadius(p), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap, touches are not taken and pass to the views beneath.
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested only in edit, and in this order, so where two overlap the
                // earlier one wins; delete, flip and raise act once, at touch-down.
                if (inEdit && near(p, 0, x, y)) {
                    onRemove();
                } else if (inEdit && near(p, 1, x, y)) {
                    mirrored = !mirrored;
                } else if (inEdit && near(p, 2, x, y)) {
                    // bringToFront moves this view to the top of its parent, so it draws above its
                    // siblings; the listener is told afterwards.
                    bringToFront();
                    onRaise();
                } else if (inEdit && near(p, 3, x, y)) {
                    mode = RESIZE;
                } else {
                    // Maps the touch back into bitmap space, so a rotated or scaled sticker is hit
                    // only on its real area.
                    float[] local = {x, y};
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    inverse.mapPoints(local);
                    // A touch off the sticker is not taken, so a sticker beneath it or the photo
                    // can receive it; lastX and lastY are not updated in that case.
                    if (!new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(local[0], local[1]))
                        return false;
                    mode = DRAG;
                    // Only a touch on a sticker that is not in edit reports onSelect; the drag
                    // starts at once either way.
                    if (!inEdit) onSelect();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the step since the previous event, in view space.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // The centre is the midpoint of the left-top and right-bottom corners, which
                    // still holds after rotation.
                    float cx = (p[0] + p[6]) / 2, cy = (p[1] + p[7]) / 2;
                    // The scale is the ratio of the finger's distance from the centre now to its
                    // distance before, and the angle is the change in its direction; e.g. moving
                    // from 100 to 150 px away scales by 1.5.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    // post operations apply in view space about the centre, after the existing
                    // transform, so they stack with earlier edits.
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Saved after every handled event, including the down, so the first move is measured from
        // the touch-down point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
