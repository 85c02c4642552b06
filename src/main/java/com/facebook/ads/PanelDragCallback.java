/*
 * ViewDragHelper callback for SlidingPanel's vertical drag. Only dragView can be captured, and its
 * top is clamped between the panel's top padding and dragRange. The callback writes the panel's
 * shared currentTop, dragState and atBottom fields. A release between the ends settles the view at
 * 0 or dragRange, and stopping exactly at an end triggers onSettledAtTop or onSettledAtBottom.
 */
package com.facebook.ads;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class PanelDragCallback extends ViewDragHelper.Callback {

    final SlidingPanel panel;

    PanelDragCallback(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // With top padding 0 and dragRange 500, a proposed top of -30 becomes 0 and 620 becomes
        // 500.
        return Math.min(Math.max(top, this.panel.getPaddingTop()), this.panel.dragRange);
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return this.panel.dragRange;
    }

    @Override
    public void onViewDragStateChanged(int newState) {
        if (newState != this.panel.dragState) {
            // The settle callbacks fire only on the change into IDLE from DRAGGING or SETTLING.
            // Stopping between the ends calls neither.
            if (newState == ViewDragHelper.STATE_IDLE) {
                if (this.panel.dragState == ViewDragHelper.STATE_DRAGGING || this.panel.dragState == ViewDragHelper.STATE_SETTLING) {
                    if (this.panel.currentTop == 0) {
                        this.panel.onSettledAtTop();
                    } else if (this.panel.currentTop == this.panel.dragRange) {
                        this.panel.onSettledAtBottom();
                    }
                }
            }

            this.panel.dragState = newState;
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        this.panel.currentTop = top;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        boolean settleBottom = false;
        if (this.panel.currentTop == 0) {
            this.panel.atBottom = false;
        } else if (this.panel.currentTop == this.panel.dragRange) {
            this.panel.atBottom = true;
        } else {
            // A vertical speed beyond 800 either way decides first, with positive yvel going to
            // the bottom. Otherwise position relative to half of dragRange decides. For example,
            // with dragRange 500, top 260 at yvel 100 settles at the bottom, while at yvel -900 it
            // settles at the top. A top exactly at the midpoint leaves settleBottom false.
            if (yvel > 800.0) {
                settleBottom = true;
            } else if (yvel < -800.0) {
                settleBottom = false;
            } else if (this.panel.currentTop > this.panel.dragRange / 2) {
                settleBottom = true;
            } else if (this.panel.currentTop < this.panel.dragRange / 2) {
                settleBottom = false;
            }

            int top = settleBottom ? this.panel.dragRange : 0;
            // This branch runs only for releases between the ends. Releases exactly at an end just
            // record atBottom and start no settle.
            if (this.panel.dragHelper.settleCapturedViewAt(0, top)) {
                // Requests a redraw on the next animation frame while the settle is under way.
                ViewCompat.postInvalidateOnAnimation(this.panel);
            }
        }

    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == this.panel.dragView;
    }
}
