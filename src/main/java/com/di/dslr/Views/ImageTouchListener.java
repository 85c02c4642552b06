/*
 * Turns touch events on a TouchImageView into drag panning. Every event goes first to the view's
 * gesture and scale detectors. Only while the view's state is NONE, DRAG or FLING does the
 * listener track the finger itself, shifting the view's matrix by the adjusted distance moved
 * since the previous event. After each event the matrix is applied to the image, and the optional
 * user touch and move callbacks run.
 */
package com.di.dslr.Views;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    final TouchImageView view;
    /**
     * Position of the previous event, so that each move pans by the step since then rather than by
     * the distance from where the gesture began.
     */
    private PointF lastTouch;

    ImageTouchListener(TouchImageView view) {
        this.view = view;
        lastTouch = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.gestureDetector.onTouchEvent(event);
        view.scaleDetector.onTouchEvent(event);
        PointF currentTouch = new PointF(event.getX(), event.getY());

        if (view.state == TouchState.NONE || view.state == TouchState.DRAG || view.state == TouchState.FLING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouch.set(currentTouch);
                    if (view.dragStartListener != null)
                        view.dragStartListener.onDragStart();
                    view.setState(TouchState.DRAG);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (view.state == TouchState.DRAG) {
                        float deltaX = currentTouch.x - lastTouch.x;
                        float deltaY = currentTouch.y - lastTouch.y;
                        // The raw step is passed along with the view and image sizes on the same
                        // axis, so the view can adjust it before the matrix moves.
                        float fixTransX = view.computeDragDelta(deltaX, view.viewWidth, view.getImageWidth());
                        float fixTransY = view.computeDragDelta(deltaY, view.viewHeight, view.getImageHeight());
                        view.matrix.postTranslate(fixTransX, fixTransY);
                        view.fixTranslation();
                        lastTouch.set(currentTouch.x, currentTouch.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                // Lifting any finger, including a secondary one, ends the drag, and later moves
                // are ignored until the next down event.
                case MotionEvent.ACTION_POINTER_UP:
                    view.setState(TouchState.NONE);
                    break;
            }
        }

        // Perform the transformation
        view.setImageMatrix(view.matrix);
        if (view.userTouchListener != null) {
            view.userTouchListener.onTouch(v, event);
        }

        if (view.onMoveListener != null) {
            view.onMoveListener.onMove();
        }
        return true; // indicate event was handled
    }

}
