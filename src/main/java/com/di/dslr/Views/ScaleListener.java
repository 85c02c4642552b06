/*
 * Turns pinch gestures into zoom changes on a TouchImageView. Each scale step is applied around
 * the pinch focus and then reported to the view's move listener, and the view's touch state stays
 * ZOOM until the pinch ends. At the end, a scale pushed past the view's limits is animated back to
 * the nearest limit.
 */
package com.di.dslr.Views;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    ScaleListener(TouchImageView view){
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

        if (view.onMoveListener != null) {
            view.onMoveListener.onMove();
        }
        return true;
    }
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.setState(TouchState.ZOOM);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
        // Resetting to NONE first lets the boundary animation below take over the view's state.
        super.onScaleEnd(scaleDetector);
        view.setState(TouchState.NONE);
        boolean animateToZoomBoundary = false;
        float targetZoom = view.normalizedScale;
        // Example: ending at normalizedScale 3.5 with maxScale 3 animates to 3, centered on the
        // middle of the view rather than on the pinch focus.
        if (view.normalizedScale > view.maxScale) {
            targetZoom = view.maxScale;
            animateToZoomBoundary = true;
        } else if (view.normalizedScale < view.minScale) {
            targetZoom = view.minScale;
            animateToZoomBoundary = true;
        }

        if (animateToZoomBoundary) {
            AnimatedZoom animatedZoom = new AnimatedZoom(view, targetZoom, view.viewWidth / 2, view.viewHeight / 2, true);
            view.animateZoom(animatedZoom);
        }
    }
}
