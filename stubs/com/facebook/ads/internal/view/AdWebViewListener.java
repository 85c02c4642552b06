// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads.internal.view;

import java.util.Map;

public interface AdWebViewListener {
    void onStateChanged(int state);

    void onUrlLoad(String url, Map extraData);

    void onPageFinished();
}
