/*
 * Handles a successful splash request. It saves the raw JSON under "splash1_json" in the parser's
 * preferences and copies privacy_link and ac_link into AppConfig. It then parses the "data" array
 * into app items and passes them to the calling context's onSplashLinks.
 */
package com.di.dslr.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class SplashResponseListener implements Response.Listener {
    final AppParser loader;
    final Context context;

    SplashResponseListener(AppParser loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The request is a JsonObjectRequest, so the body arrives as a JSONObject.
        handleSplashResponse((JSONObject) response);
    }

    public void handleSplashResponse(JSONObject response) {
        try {
            Log.e("reponse v splash", response.toString());
            if (response != null) {
                loader.preferences.putString("splash1_json", response.toString());
                AppConfig.privacyLink = response.getString("privacy_link");
                AppConfig.accountLink = response.getString("ac_link");

                JSONArray jsonArray = response.getJSONArray("data");
                if (jsonArray != null) {
                    loader.listener = (ParseCallback) context;
                    loader.listener.onSplashLinks(loader.parseAppLinks(jsonArray));
                }
            } else {
                loader.listener = (ParseCallback) context;
                loader.listener.onSplashLinks(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loader.listener = (ParseCallback) context;
            loader.listener.onSplashLinks(null);
        }
    }
}
