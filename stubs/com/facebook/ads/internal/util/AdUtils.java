// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads.internal.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.AdSize;
import com.facebook.ads.internal.AdSizeType;

import java.util.Map;

public class AdUtils {
    public static AdSizeType toInternalSize(AdSize size) {
        return AdSizeType.INTERSTITIAL;
    }

    public static void openUrl(UrlHandler handler, Context context, Uri uri, Map<String, String> extras) {
    }
}
