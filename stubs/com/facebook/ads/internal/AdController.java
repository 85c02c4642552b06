// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.internal.types.AdFormat;

public class AdController {
    private AdControllerListener listener;

    public AdController(Context context, String placementId, AdSizeType sizeType, AdFormat format, AdSize size,
                        AdRequestType requestType, int count, boolean preload) {
    }

    public void setListener(AdControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Always NO_FILL, at once; the SDK requests an ad.
     */
    public void loadAd(String bidPayload) {
        if (listener != null) {
            listener.onError(new AdErrorInfo(AdError.NO_FILL));
        }
    }

    public void show() {
    }

    public void destroy() {
    }
}
