/*
 * Bundles a zoom snapshot for a TouchImageView: the scale, the focus point and the scale type. All
 * of these stay public and mutable after construction.
 */
package com.di.dslr.Views;

import android.widget.ImageView;

class ZoomVariables {
    final TouchImageView view;
    public float scale;
    public float focusX;
    public float focusY;
    public ImageView.ScaleType scaleType;

    public ZoomVariables(TouchImageView view, float scale, float focusX, float focusY,
                         ImageView.ScaleType scaleType) {
        this.view = view;
        this.scale = scale;
        this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }
}
