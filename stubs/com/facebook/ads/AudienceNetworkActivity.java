// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.data.AdDataBundle;

public class AudienceNetworkActivity extends Activity {
    static final String TAG = "AudienceNetworkActivity";

    RelativeLayout rootLayout;
    View overlayView;
    Object eventLogger;
    boolean videoCompleted;

    static void sendEvent(AudienceNetworkActivity activity, String event) {
    }

    static void sendEventWithData(AudienceNetworkActivity activity, String event, AdDataBundle data) {
    }

    void requestReward() {
    }

    void onVideoComplete() {
    }

    void showEndScreen() {
    }
}
