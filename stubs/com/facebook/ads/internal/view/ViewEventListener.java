// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads.internal.view;

import android.view.View;

import com.facebook.ads.internal.data.AdDataBundle;

public interface ViewEventListener {
    void onAddView(View view);

    void onEvent(String action);

    void onEventWithData(String action, AdDataBundle data);
}
