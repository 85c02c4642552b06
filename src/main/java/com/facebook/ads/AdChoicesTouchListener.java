/*
 * Handles touches on AdChoicesView. A press on a collapsed view expands it, and a press on an
 * already expanded view opens the ad's AdChoices link URL with the native ad's link extras.
 */
package com.facebook.ads;

import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.util.AdUtils;
import com.facebook.ads.internal.util.UrlHandler;

class AdChoicesTouchListener implements View.OnTouchListener {

    final AdChoicesView adChoices;

    final NativeAd nativeAd;

    AdChoicesTouchListener(AdChoicesView adChoices, NativeAd nativeAd) {
        this.adChoices = adChoices;
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        // Only ACTION_DOWN is acted on and reported as handled, and every other action returns
        // false. A press therefore takes effect on touch-down, not on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.adChoices.expanded) {
                // When the link URL is null or empty, the press is still consumed but nothing
                // opens.
                if (!TextUtils.isEmpty(this.adChoices.nativeAd.getAdChoicesLinkUrl())) {
                    AdUtils.openUrl(new UrlHandler(),
                            this.adChoices.context,
                            Uri.parse(this.adChoices.nativeAd.getAdChoicesLinkUrl()), nativeAd.getLinkExtras());
                }
            } else {
                this.adChoices.expand();
            }

            handled = true;
        }

        return handled;
    }
}
