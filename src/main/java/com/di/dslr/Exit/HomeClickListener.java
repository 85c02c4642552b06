/*
 * Returns to the splash screen when clicked, then finishes the current activity.
 */
package com.di.dslr.Exit;

import android.content.Intent;
import android.view.View;

import com.di.dslr.Splash.SplashActivity;

class HomeClickListener implements View.OnClickListener {
    final BackActivity activity;

    HomeClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.activity, SplashActivity.class);
        // If the splash activity is already in the task, the activities above it are cleared
        // instead of a new copy being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(i);
        this.activity.finish();
    }
}
