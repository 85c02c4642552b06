package com.di.dslr.parser;

import android.content.Context;
import android.util.Log;

import com.a.a.ab;
import com.a.a.v;

class ExitErrorListener implements v {
    final AppParser loader;
    final Context context;

    ExitErrorListener(AppParser loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void a(ab error) {
        Log.e("Error", "Error: " + error.getMessage());
        loader.listener = (ParseCallback) context;
        loader.listener.onExitLinks(null);
    }
}
