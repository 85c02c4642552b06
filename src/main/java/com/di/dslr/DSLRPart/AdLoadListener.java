/*
 * Ad listener that calls loadAdRequest on the DslrActivity it was built with whenever an ad
 * closes; load and open events do nothing.
 */
package com.di.dslr.DSLRPart;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final DslrActivity activity;

    AdLoadListener(DslrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.loadAdRequest();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
