// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeAd implements Ad {

    public static class Config {
        public boolean isAdChoicesEnabled() {
            return false;
        }
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Audience Network SDK, which requests an ad over the network, this stub reports
     * AdError.NO_FILL to the listener at once, inside the call, and never loads an ad.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public AdIcon getAdIcon() {
        return null;
    }

    public static void downloadAndDisplayImage(AdIcon icon, ImageView view) {
    }

    public static void displayIcon(AdIcon icon, ImageView view) {
        downloadAndDisplayImage(icon, view);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public boolean hasConfig() {
        return false;
    }

    public Config getConfig() {
        return new Config();
    }

    public String getAdChoicesText() {
        return null;
    }

    public AdIcon getAdChoicesIcon() {
        return null;
    }

    public String getAdChoicesLinkUrl() {
        return null;
    }

    public Map<String, String> getLinkExtras() {
        return Collections.emptyMap();
    }
}
