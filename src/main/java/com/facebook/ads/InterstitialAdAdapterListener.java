/*
 * Forwards ad-controller events to an InterstitialAd's public listener, passing the ad itself as
 * the event source. Each forwarding callback first checks that a listener is set, so events are
 * dropped silently when there is none. Loading marks the ad as loaded before notifying. Dismissal
 * clears the shown flag and destroys and releases the adapter before the listener is told.
 */
package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.AdControllerListener;
import com.facebook.ads.internal.AdErrorInfo;
import com.facebook.ads.internal.adapters.AdAdapter;

class InterstitialAdAdapterListener extends AdControllerListener {

    final InterstitialAd interstitialAd;

    InterstitialAdAdapterListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onDisplayed() {
        if (this.interstitialAd.listener != null) {
            this.interstitialAd.listener.onInterstitialDisplayed(this.interstitialAd);
        }

    }

    @Override
    public void onViewReady(View view) {
    }

    @Override
    public void onLoaded(AdAdapter ad) {
        // Set before the callback, so a listener that checks the ad's state inside onAdLoaded
        // already sees it as loaded.
        this.interstitialAd.loaded = true;
        if (this.interstitialAd.listener != null) {
            this.interstitialAd.listener.onAdLoaded(this.interstitialAd);
        }

    }

    @Override
    public void onError(AdErrorInfo adError) {
        if (this.interstitialAd.listener != null) {
            // Unwraps the controller's error info into the public AdError that the listener
            // expects.
            this.interstitialAd.listener.onError(this.interstitialAd, adError.getAdError());
        }

    }

    @Override
    public void onImpression() {
        if (this.interstitialAd.listener != null) {
            this.interstitialAd.listener.onLoggingImpression(this.interstitialAd);
        }

    }

    @Override
    public void onClicked() {
        if (this.interstitialAd.listener != null) {
            this.interstitialAd.listener.onAdClicked(this.interstitialAd);
        }

    }

    @Override
    public void onDismissed() {
        this.interstitialAd.shown = false;
        // The null check plus clearing the field lets a repeated dismissal skip destroy instead of
        // destroying the same adapter twice.
        if (this.interstitialAd.adapter != null) {
            this.interstitialAd.adapter.destroy();
            this.interstitialAd.adapter = null;
        }

        if (this.interstitialAd.listener != null) {
            this.interstitialAd.listener.onInterstitialDismissed(this.interstitialAd);
        }

    }
}
