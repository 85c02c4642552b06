/*
 * Reacts to events from the activity's interstitial ad. Errors are logged with their message, and
 * every dismissal asks the same ad object to load again so another ad is ready for the next show.
 * Display, click and impression events are ignored.
 */
package com.di.dslr.Splash;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialListener implements InterstitialAdListener {
  final SplashActivity activity;

  InterstitialListener(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {
  }

  @Override
  public void onError(Ad ad, AdError error) {
    Log.e("SplashActivity", "onError: " + error.getErrorMessage());
  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    this.activity.interstitialAd.loadAd();

  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.e("rrrrrr", "onAdLoaded: " + this.activity.interstitialAd);
  }

  @Override
  public void onAdClicked(Ad ad) {
  }

  @Override
  public void onLoggingImpression(Ad ad) {
  }
}
