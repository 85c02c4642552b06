/*
 * Reports a reward server result to the activity as an event. A success event is sent only for a
 * non-null response that reports success. A null response, an unsuccessful response or onFailure
 * all send the failure event.
 */
package com.facebook.ads;

import com.facebook.ads.internal.RewardedVideoEvent;
import com.facebook.ads.internal.util.RewardServerListener;
import com.facebook.ads.internal.util.RewardServerResponse;

class RewardCallback implements RewardServerListener {

    final AudienceNetworkActivity activity;

    RewardCallback(AudienceNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        AudienceNetworkActivity.sendEvent(this.activity, RewardedVideoEvent.REWARD_SERVER_FAILED.getEventName());
    }

    @Override
    public void onResponse(RewardServerResponse responseModel) {
        // A null response counts as a failure, the same as an unsuccessful one.
        if (responseModel != null && responseModel.isSuccess()) {
            AudienceNetworkActivity.sendEvent(this.activity, RewardedVideoEvent.REWARD_SERVER_SUCCESS.getEventName());
        } else {
            AudienceNetworkActivity.sendEvent(this.activity, RewardedVideoEvent.REWARD_SERVER_FAILED.getEventName());
        }
    }
}
