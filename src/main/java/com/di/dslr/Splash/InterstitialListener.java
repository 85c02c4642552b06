package com.di.dslr.Splash;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.di.dslr.Splash.InterstitialAdListener;

class InterstitialListener implements InterstitialAdListener {
  final SplashActivity activity;

  InterstitialListener(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public void a(Ad ad) {
  }

  @Override
  public void onError(Ad ad, AdError error) {
    Log.e("SplashActivity", "onError: " + error.b());
  }

  @Override
  public void b(Ad ad) {
    this.activity.interstitialAd.a();

  }

  @Override
  public void c(Ad ad) {
    Log.e("rrrrrr", "onAdLoaded: " + this.activity.interstitialAd);
  }

  @Override
  public void d(Ad ad) {
  }

  @Override
  public void e(Ad ad) {
  }
}
