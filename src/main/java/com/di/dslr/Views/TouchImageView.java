/*
 * Keeps the image transform in one Matrix. fitImageToView resets it to fit and centre, and sets
 * normalizedScale to 1, whenever the image or the view size changes. scaleImage scales the matrix
 * about a focus point, and fixTranslation then pulls the image back within the view's edges.
 * normalizedScale is the zoom relative to that fit, which lets getImageWidth and getImageHeight
 * give the displayed size. The package-level members are for the touch and scale listeners
 * attached in the constructor.
 */
package com.di.dslr.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// An ImageView whose image is fitted to the view, zoomed by pinch and moved by drag (ImageTouchListener, ScaleListener).
public class TouchImageView extends ImageView {

    public interface OnMoveListener {
        void onMove();
    }

    public interface OnDragStartListener {
        void onDragStart();
    }

    GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;
    TouchState state = TouchState.NONE;
    Matrix matrix = new Matrix();
    int viewWidth, viewHeight;
    /**
     * 1 means fitted; minScale and maxScale limit zoom, and scaleImage can pass them only while
     * stretching.
     */
    float normalizedScale = 1f, minScale = 1f, maxScale = 3f;
    private float fitWidth, fitHeight;
    OnTouchListener userTouchListener;
    OnMoveListener onMoveListener;
    OnDragStartListener dragStartListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ImageTouchListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    // Shows the whole image centred in the view at zoom 1
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        // With no image, or before layout gives the view a size, nothing is fitted; onSizeChanged
        // fits again once a size is known.
        if (drawable == null || viewWidth == 0 || viewHeight == 0) return;
        // Example: a 100x60 image in a 1080x1920 view gives min(10.8, 32) = 10.8, so 1080x648,
        // moved down (1920 - 648) / 2 = 636.
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        fitWidth = scale * drawable.getIntrinsicWidth();
        fitHeight = scale * drawable.getIntrinsicHeight();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
        normalizedScale = 1f;
        setImageMatrix(matrix);
    }

    void setState(TouchState state) {
        this.state = state;
    }

    float getImageWidth() {
        return fitWidth * normalizedScale;
    }

    float getImageHeight() {
        return fitHeight * normalizedScale;
    }

    // A drag moves the image only along an axis where it is larger than the view
    float computeDragDelta(float delta, float viewSize, float contentSize) {
        // Returns 0 whenever the content fits along that axis.
        return contentSize <= viewSize ? 0 : delta;
    }

    private static float fixTrans(float trans, float viewSize, float contentSize) {
        float min = Math.min(0, viewSize - contentSize), max = Math.max(0, viewSize - contentSize);
        // Returns the shift that brings trans back into range. Example: view 1080, content 2160
        // allows -1080..0; a trans of 50 returns -50 and -1200 returns 120. For content smaller
        // than the view the range is 0..view-content.
        return trans < min ? min - trans : trans > max ? max - trans : 0;
    }

    // Keeps the image within the view's edges
    void fixTranslation() {
        float[] m = new float[9];
        matrix.getValues(m);
        // Reads the current translation and shifts by the correction on each axis.
        matrix.postTranslate(fixTrans(m[Matrix.MTRANS_X], viewWidth, getImageWidth()),
                fixTrans(m[Matrix.MTRANS_Y], viewHeight, getImageHeight()));
    }

    void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        // While stretching, zoom may go to 0.75 of minScale and 1.25 of maxScale; otherwise it is
        // held to the plain limits.
        float lower = stretchImageToSuper ? 0.75f * minScale : minScale;
        float upper = stretchImageToSuper ? 1.25f * maxScale : maxScale;
        float origScale = normalizedScale;
        normalizedScale = (float) Math.max(lower, Math.min(upper, origScale * deltaScale));
        // Recomputed after clamping, so the matrix and normalizedScale agree. Example: at zoom 1 a
        // request of 0.5 becomes 0.75 while stretching.
        deltaScale = normalizedScale / origScale;
        matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixTranslation();
    }

    void animateZoom(Runnable zoom) {
        // Runs the runnable once, on the next animation frame.
        postOnAnimation(zoom);
    }
}
