/*
 * Reacts to interstitial ad events for EditingActivity. Each dismissal starts a new load on the
 * activity's shared interstitialAd, while errors and completed loads are only logged.
 */
package com.di.dslr.EditorPart.Activities;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class EditingAdListener implements InterstitialAdListener {
    final EditingActivity activity;

    EditingAdListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("errto", "onError: " + error.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Starts the next load as soon as the current ad closes, so interstitialAd can be ready
        // again for a later show.
        activity.interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("rrrrrr", "onAdLoaded: " + activity.interstitialAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
