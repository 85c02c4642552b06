/*
 * Runs once per frame through view.animateZoom until 300 ms have passed, zooming linearly around
 * the focus point from the scale at construction to targetZoom; the view is in ANIMATE_ZOOM
 * meanwhile and is set to NONE at the end.
 */
package com.di.dslr.Views;

import android.os.SystemClock;

// Zooms a TouchImageView to a target scale over a short time, one step per animation frame.
class AnimatedZoom implements Runnable {
    private static final float DURATION = 300f;
    final TouchImageView view;
    private final long startTime = SystemClock.uptimeMillis();
    private final float startZoom, targetZoom, focusX, focusY;
    private final boolean stretchImageToSuper;

    AnimatedZoom(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
        this.view = view;
        view.setState(TouchState.ANIMATE_ZOOM);
        this.startZoom = view.normalizedScale;
        this.targetZoom = targetZoom;
        this.focusX = focusX;
        this.focusY = focusY;
        this.stretchImageToSuper = stretchImageToSuper;
    }

    @Override
    public void run() {
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / DURATION);
        float zoom = startZoom + t * (targetZoom - startZoom);
        // scaleImage takes a factor relative to the current scale, so dividing by normalizedScale
        // lands exactly on zoom; e.g. going from 1 to 3, the halfway frame gives zoom 2 and a
        // factor of 2 / 1.
        view.scaleImage(zoom / view.normalizedScale, focusX, focusY, stretchImageToSuper);
        view.setImageMatrix(view.matrix);
        if (t < 1f) {
            view.animateZoom(this);
        } else {
            view.setState(TouchState.NONE);
        }
    }
}
