// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public class AdActionFactory {
    public static boolean isClickAction(String authority) {
        return false;
    }

    public static AdAction createAction(Context context, Object eventLogger, Uri uri, Map extraData) {
        return null;
    }
}
