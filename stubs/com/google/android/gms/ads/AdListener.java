// Stand-in for Google Mobile Ads (not served by any registry): no ad ever loads ("no fill").
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
