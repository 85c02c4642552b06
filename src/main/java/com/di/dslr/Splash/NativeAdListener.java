/*
 * Builds the native ad unit once the activity's native ad has loaded. It inflates the ad_unit
 * layout and puts it in the activity's container in place of anything already there. It then fills
 * the title, social context, body, call-to-action, icon and media from the ad, adds the AdChoices
 * view and registers the container for interaction. The listener reads nativeAd and
 * nativeAdContainer from the activity and writes adUnitView back to it, so nativeAd and
 * nativeAdContainer must be set before the ad loads. Errors and the other events are ignored.
 */
package com.di.dslr.Splash;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.di.dslr.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

class NativeAdListener implements AdListener {
  final SplashActivity activity;

  NativeAdListener(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public void onError(Ad ad, AdError error) {
  }

  @Override
  public void onAdLoaded(Ad ad) {

    LayoutInflater inflater = LayoutInflater.from(this.activity);

    // Passing the container as parent with attachToRoot false gives the unit layout params from
    // the container without adding it yet.
    this.activity.adUnitView = (LinearLayout) inflater.inflate(R.layout.ad_unit, this.activity.nativeAdContainer, false);

    if (this.activity.nativeAdContainer != null) {
      // Clears any earlier ad unit so that only one is shown after repeated loads.
      this.activity.nativeAdContainer.removeAllViews();
    }

    this.activity.nativeAdContainer.addView(this.activity.adUnitView);
    ImageView nativeAdIcon = (ImageView) this.activity.adUnitView.findViewById(R.id.native_ad_icon);
    TextView nativeAdTitle = (TextView) this.activity.adUnitView.findViewById(R.id.native_ad_title);
    MediaView nativeAdMedia = (MediaView) this.activity.adUnitView.findViewById(R.id.native_ad_media);
    TextView nativeAdSocialContext = (TextView) this.activity.adUnitView.findViewById(R.id.native_ad_social_context);
    TextView nativeAdBody = (TextView) this.activity.adUnitView.findViewById(R.id.native_ad_body);
    Button nativeAdCallToAction = (Button) this.activity.adUnitView.findViewById(R.id.native_ad_call_to_action);
    nativeAdTitle.setText(this.activity.nativeAd.getAdTitle());
    nativeAdSocialContext.setText(this.activity.nativeAd.getAdSocialContext());
    nativeAdBody .setText(this.activity.nativeAd.getAdBody());
    nativeAdCallToAction.setText(this.activity.nativeAd.getAdCallToAction());
    NativeAd.downloadAndDisplayImage(this.activity.nativeAd.getAdIcon(), nativeAdIcon);
    nativeAdMedia.setNativeAd(this.activity.nativeAd);

    LinearLayout adChoicesContainer = (LinearLayout) this.activity.adUnitView.findViewById(R.id.ad_choices_container);
    AdChoicesView adChoicesView = new AdChoicesView(this.activity, this.activity.nativeAd, true);
    adChoicesContainer.addView(adChoicesView);
    List<View> clickableViews = new ArrayList<>();
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);
    // Only the title and the call-to-action button are listed as clickable, so taps elsewhere in
    // the unit are not passed to the ad.
    this.activity.nativeAd.registerViewForInteraction(this.activity.nativeAdContainer, clickableViews);
  }

  @Override
  public void onAdClicked(Ad ad) {
  }

  @Override
  public void onLoggingImpression(Ad ad) {
  }
}
