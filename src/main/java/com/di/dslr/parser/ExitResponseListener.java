/*
 * Handles a successful Volley response for exit-screen app links. It caches the raw JSON under
 * "exit_json", has the loader parse the "data" array, and hands the result to the context as a
 * ParseCallback. An exception anywhere inside the try reports null instead.
 */
package com.di.dslr.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ExitResponseListener implements Response.Listener {
    final AppParser loader;
    final Context context;

    ExitResponseListener(AppParser loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // This cast sits outside the try block, so a non-JSONObject response throws here uncaught.
        handleExitResponse((JSONObject) response);
    }

    public void handleExitResponse(JSONObject response) {
        try {
            Log.e("reponse v exit", response.toString());

            if (response != null) {
                // Stored before parsing, so the raw response stays cached even when reading "data"
                // fails.
                loader.preferences.putString("exit_json", response.toString());

                JSONArray jsonArray = response.getJSONArray("data");
                if (jsonArray != null) {
                    loader.listener = (ParseCallback) context;
                    loader.listener.onExitLinks(loader.parseAppLinks(jsonArray));
                }
            } else {
                loader.listener = (ParseCallback) context;
                loader.listener.onExitLinks(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loader.listener = (ParseCallback) context;
            loader.listener.onExitLinks(null);
        }
    }
}
