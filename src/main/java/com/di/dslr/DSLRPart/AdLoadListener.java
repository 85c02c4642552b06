package com.di.dslr.DSLRPart;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final DslrActivity activity;

    AdLoadListener(DslrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.loadAdRequest();
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }
}
