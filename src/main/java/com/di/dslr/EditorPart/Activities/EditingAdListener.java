package com.di.dslr.EditorPart.Activities;

import android.util.Log;

import com.facebook.ads.a_2;

class EditingAdListener implements com.facebook.ads.z {
    final EditingActivity activity;

    EditingAdListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public void a(a_2 ad) {

    }

    @Override
    public void a(a_2 ad, com.facebook.ads.h error) {
        Log.e("errto", "onError: " + error.b());
    }

    @Override
    public void b(a_2 ad) {
        activity.interstitialAd.a();
    }

    @Override
    public void c(a_2 ad) {
        Log.e("rrrrrr", "onAdLoaded: " + activity.interstitialAd);
    }

    @Override
    public void d(a_2 ad) {
    }

    @Override
    public void e(a_2 ad) {

    }
}
