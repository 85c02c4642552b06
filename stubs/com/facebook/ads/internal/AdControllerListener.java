// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.internal.adapters.AdAdapter;

public abstract class AdControllerListener {
    public abstract void onDisplayed();

    public abstract void onViewReady(View view);

    public abstract void onLoaded(AdAdapter ad);

    public abstract void onError(AdErrorInfo error);

    public abstract void onImpression();

    public abstract void onClicked();

    public abstract void onDismissed();
}
