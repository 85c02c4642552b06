/*
 * Passes view and event callbacks to the owning AudienceNetworkActivity without adding the overlay
 * view, so views appear only in the order they arrive.
 */
package com.facebook.ads;

import android.view.View;

class ActivityCloseListener implements com.facebook.ads.internal.view.ViewEventListener {

    final AudienceNetworkActivity activity;

    ActivityCloseListener(AudienceNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddView(View view) {
        // The new view is appended last to rootLayout, so it draws on top of every view already
        // there.
        this.activity.rootLayout.addView(view);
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
