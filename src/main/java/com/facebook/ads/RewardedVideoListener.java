/*
 * Forwards rewarded-video events from the player view to AudienceNetworkActivity. It finishes the
 * activity on the end-activity event, and on a completion event marks the video done, requests the
 * reward when one applies, and shows the end screen.
 */
package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.RewardedVideoEvent;

class RewardedVideoListener implements com.facebook.ads.internal.view.ViewEventListener {


    final AudienceNetworkActivity activity;

    RewardedVideoListener(AudienceNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddView(View view) {
        this.activity.rootLayout.addView(view);
    }

    @Override
    public void onEvent(String action) {
        AudienceNetworkActivity.sendEvent(this.activity, action);
        // The event is sent before finish, so it is reported even when it closes the activity.
        if (action.equals(RewardedVideoEvent.REWARDED_VIDEO_END_ACTIVITY.getEventName())) {
            this.activity.finish();
        }
    }

    @Override
    public void onEventWithData(String action, com.facebook.ads.internal.data.AdDataBundle adDataBundle) {
        AudienceNetworkActivity.sendEvent(this.activity, action);
        // startsWith accepts any event whose name begins with the completion event's name. Of
        // those, only the without-reward event skips requestReward but still shows the end screen.
        if (action.startsWith(RewardedVideoEvent.REWARDED_VIDEO_COMPLETE.getEventName())) {
            if (!action.equals(RewardedVideoEvent.REWARDED_VIDEO_COMPLETE_WITHOUT_REWARD.getEventName())) {
                this.activity.requestReward();
            }

            // videoCompleted is set before onVideoComplete and showEndScreen run, so both see it
            // already true.
            this.activity.videoCompleted = true;
            this.activity.onVideoComplete();
            this.activity.showEndScreen();
        }
    }
}
