/*
 * Handles URLs loaded by the ad web view. A "fbad" URL with authority "close" finishes the
 * activity. Any other URL is first reported as a click when it is a "fbad" click action, then
 * turned into an AdAction by AdActionFactory and executed.
 */
package com.facebook.ads;

import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.RewardedVideoEvent;
import com.facebook.ads.internal.action.AdAction;
import com.facebook.ads.internal.action.AdActionFactory;

import java.util.Map;

class ActivityLinkHandler implements com.facebook.ads.internal.view.AdWebViewListener {

    final AudienceNetworkActivity activity;

    ActivityLinkHandler(AudienceNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onUrlLoad(String url, Map extraData) {
        Uri uri = Uri.parse(url);
        // The literal comes first in the scheme comparison, so a URL with a null scheme skips the
        // branch instead of throwing.
        if ("fbad".equals(uri.getScheme()) && uri.getAuthority().equals("close")) {
            this.activity.finish();
        } else {
            if ("fbad".equals(uri.getScheme()) && AdActionFactory.isClickAction(uri.getAuthority())) {
                AudienceNetworkActivity.sendEvent(this.activity, RewardedVideoEvent.REWARDED_VIDEO_AD_CLICK.getEventName());
            }

            // URLs with other schemes also reach the factory. A null result means nothing runs.
            AdAction action = AdActionFactory.createAction(this.activity, this.activity.eventLogger, uri, extraData);
            if (action != null) {
                try {
                    action.execute();
                } catch (Exception e) {
                    Log.e(AudienceNetworkActivity.TAG, "Error executing action", e);
                }
            }
        }

    }

    @Override
    public void onPageFinished() {
    }
}
