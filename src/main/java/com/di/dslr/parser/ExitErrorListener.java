/*
 * Handles a failed Volley request for exit-screen app links. It logs the error, then reports a
 * null list to the context. The context must implement ParseCallback, or the cast throws
 * ClassCastException.
 */
package com.di.dslr.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExitErrorListener implements Response.ErrorListener {
    final AppParser loader;
    final Context context;

    ExitErrorListener(AppParser loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Error", "Error: " + error.getMessage());
        loader.listener = (ParseCallback) context;
        loader.listener.onExitLinks(null);
    }
}
