package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.AdController;
import com.facebook.ads.internal.AdRequestType;
import com.facebook.ads.internal.AdSizeType;
import com.facebook.ads.internal.types.AdFormat;
import com.facebook.ads.internal.util.AdUtils;

public class InterstitialAd implements InterstitialAdApi {

  private final Context context;
  private final String placementId;
  private static final AdRequestType adType = AdRequestType.ADS;
  AdController adapter;
  boolean loaded, shown;
  InterstitialAdListener listener;

  /**
   * Creates a new interstitial ad object.
   *
   * @param context The context in which the ad is created.
   * @param placementId The placement id for the ad.
   */
  public InterstitialAd(Context context, String placementId) {
    this.context = context;
    this.placementId = placementId;
  }

  /**
   * Loads the ad with an optional bid payload.
   */
  private void loadAdWithPayload(String bidPayload) {
    // Cleared first, so isAdLoaded() reports false during a reload even if the call then throws.
    this.loaded = false;
    // Loading while the ad is shown is rejected. In this class, shown is only ever set, by
    // showAd().
    if (shown) {
      throw new IllegalStateException(
          "InterstitialAd cannot be loaded while being displayed. "
              + "Make sure your adapter calls adapterListener.onInterstitialDismissed().");
    }
    // Each load destroys the previous controller and builds a fresh one.
    if (adapter != null) {
      adapter.destroy();
      adapter = null;
    }

    AdSize adSize = AdSize.INTERSTITIAL;
    AdSizeType sizeType = AdUtils.toInternalSize(adSize);
    adapter =
        new AdController(context, placementId, sizeType, AdFormat.INTERSTITIAL, adSize, adType, 1, true);

    // The listener is attached before loading starts.
    adapter.setListener(new InterstitialAdAdapterListener(this));
    adapter.loadAd(bidPayload);
  }

  /**
   * Loads the ad and prepares it for showing.
   *
   * Note that the ad will not be rendered until showAd() is called.
   */
  public void loadAd() {
    loadAdWithPayload(null);
  }

  /**
   * Keeps a reference to the given listener, which will be invoked as appropriate during
   * the ad lifecycle.
   *
   * @param listener The InterstitialAdListener to use.
   */
  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  /**
   * Whether the ad has loaded and is ready to be displayed.
   *
   * @return true if the ad has loaded.
   */
  public boolean isAdLoaded() {
    return this.loaded;
  }

  /**
   * Shows the interstitial ad.
   *
   * @return true if the ad is about to be shown.
   */
  public boolean showAd() {
    // Without a loaded ad, AD_NOT_LOADED goes to the listener, if one is set, and nothing is
    // shown.
    if (!loaded) {
      if (listener != null) {
        listener.onError(this, AdError.AD_NOT_LOADED);
      }
      return false;
    }
    adapter.show();
    shown = true;
    // Clearing loaded makes a second showAd() fail until the next load completes.
    loaded = false;
    return true;
  }
}
