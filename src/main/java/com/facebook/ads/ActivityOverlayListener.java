/*
 * Relays view and event callbacks to AudienceNetworkActivity. Each view it is given goes into the
 * root layout, followed by the activity's overlay view when one exists, and events go to the
 * activity's send helpers.
 */
package com.facebook.ads;

import android.view.View;

class ActivityOverlayListener implements com.facebook.ads.internal.view.ViewEventListener {

    final AudienceNetworkActivity activity;

    ActivityOverlayListener(AudienceNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddView(View view) {
        // The overlay is added after the new view so it draws above it. With no overlay, only the
        // new view is added.
        this.activity.rootLayout.addView(view);
        if (this.activity.overlayView != null) {
            this.activity.rootLayout.addView(this.activity.overlayView);
        }

    }

    @Override
    public void onEvent(String action) {
        AudienceNetworkActivity.sendEvent(this.activity, action);
    }

    @Override
    public void onEventWithData(String action, com.facebook.ads.internal.data.AdDataBundle adDataBundle) {
        AudienceNetworkActivity.sendEventWithData(this.activity, action, adDataBundle);
    }
}
