/*
 * Reacts to a broadcast by calling back into the screen that built it. A SplashActivity sets up
 * its ads, and a BackActivity reloads its apps.
 */
package com.di.dslr.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.di.dslr.Exit.BackActivity;
import com.di.dslr.Splash.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context context;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the constructor's context, not the one passed in. With the no-arg constructor it is
        // null, so neither branch runs.
        if (this.context instanceof SplashActivity) {
            ((SplashActivity) this.context).setupAds();
        } else if (this.context instanceof BackActivity) {
            ((BackActivity) this.context).loadApps();
        }

    }
}
