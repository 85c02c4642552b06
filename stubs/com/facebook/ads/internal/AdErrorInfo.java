// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads.internal;

import com.facebook.ads.AdError;

public class AdErrorInfo {
    private final AdError adError;

    public AdErrorInfo(AdError adError) {
        this.adError = adError;
    }

    public AdError getAdError() {
        return adError;
    }
}
