package com.di.dslr.parser;

import android.content.Context;
import android.util.Log;

import com.a.a.w;

import org.json.JSONArray;
import org.json.JSONObject;

class SplashResponseListener implements w {
    final AppParser loader;
    final Context context;

    SplashResponseListener(AppParser loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void a(Object response) {
        handleSplashResponse((JSONObject) response);
    }

    public void handleSplashResponse(JSONObject response) {
        try {
            Log.e("reponse v splash", response.toString());
            if (response != null) {
                loader.preferences.putString("splash1_json", response.toString());
                AppConfig.privacyLink = response.getString("privacy_link");
                AppConfig.termsLink = response.getString("ac_link");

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
