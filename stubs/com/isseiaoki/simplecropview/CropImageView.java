// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview is served by no registry here):
// an ImageView that shows the bitmap with a crop frame of the chosen ratio, which the user can move and resize.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * These sizes are raw view pixels here, whereas SimpleCropView measures its handle and minimum
     * frame sizes in dp.
     */
    private static final float HANDLE_SIZE = 48f;
    private static final float MIN_FRAME = 16f;

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private float ratioX = 1, ratioY = 1;
    // the crop frame, in the bitmap's pixels
    private final RectF frame = new RectF();
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    // -1 none, 0 move, 1..4 the corners left-top, right-top, left-bottom, right-bottom
    private int touchArea = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        switch (mode) {
            case RATIO_4_3: setRatio(4, 3); break;
            case RATIO_3_4: setRatio(3, 4); break;
            case SQUARE: setRatio(1, 1); break;
            case RATIO_16_9: setRatio(16, 9); break;
            case RATIO_9_16: setRatio(9, 16); break;
            default: resetFrame();
        }
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        cropMode = CropMode.CUSTOM;
        setRatio(ratioX, ratioY);
    }

    private void setRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(frame.left), top = Math.round(frame.top);
        int width = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * FIT_IMAGE counts as free here, so its frame can be resized to any shape, unlike
     * SimpleCropView, where FIT_IMAGE keeps the frame at the image's aspect ratio.
     */
    private boolean isFixedRatio() {
        return cropMode != CropMode.FREE && cropMode != CropMode.FIT_IMAGE;
    }

    // the largest frame of the chosen ratio, centred in the image
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (isFixedRatio()) {
            float fw = Math.min(w, h * ratioX / ratioY);
            float fh = fw * ratioY / ratioX;
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        } else {
            frame.set(0, 0, w, h);
        }
        invalidate();
    }

    private float getImageScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
    }

    private RectF getFrameOnView() {
        RectF onView = new RectF();
        getImageMatrix().mapRect(onView, frame);
        onView.offset(getPaddingLeft(), getPaddingTop());
        return onView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF onView = getFrameOnView();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(onView, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(onView, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchArea = findTouchArea(lastX, lastY);
                return touchArea >= 0;
            case MotionEvent.ACTION_MOVE:
                if (touchArea < 0) {
                    return false;
                }
                float scale = getImageScale();
                float dx = (event.getX() - lastX) / scale, dy = (event.getY() - lastY) / scale;
                lastX = event.getX();
                lastY = event.getY();
                if (touchArea == 0) {
                    moveFrame(dx, dy);
                } else {
                    resizeFrame(dx, dy);
                }
                invalidate();
                return true;
            default:
                touchArea = -1;
                return true;
        }
    }

    private int findTouchArea(float x, float y) {
        RectF onView = getFrameOnView();
        float[][] corners = {{onView.left, onView.top}, {onView.right, onView.top},
                {onView.left, onView.bottom}, {onView.right, onView.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= HANDLE_SIZE && Math.abs(y - corners[i][1]) <= HANDLE_SIZE) {
                return i + 1;
            }
        }
        return onView.contains(x, y) ? 0 : -1;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    // the dragged corner follows the touch, the opposite corner stays; a fixed ratio is kept
    private void resizeFrame(float dx, float dy) {
        boolean left = touchArea == 1 || touchArea == 3, top = touchArea == 1 || touchArea == 2;
        float anchorX = left ? frame.right : frame.left, anchorY = top ? frame.bottom : frame.top;
        float maxW = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxH = top ? anchorY : bitmap.getHeight() - anchorY;
        float w = Math.max(MIN_FRAME, Math.min(maxW, frame.width() + (left ? -dx : dx)));
        float h = Math.max(MIN_FRAME, Math.min(maxH, frame.height() + (top ? -dy : dy)));
        if (isFixedRatio()) {
            h = w * ratioY / ratioX;
            if (h > maxH) {
                h = maxH;
                w = h * ratioX / ratioY;
            }
        }
        frame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
