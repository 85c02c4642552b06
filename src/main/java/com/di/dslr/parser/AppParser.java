/*
 * Fetches lists of linked apps from the server with Volley and turns them into AppItem lists.
 * fetchSplashLinks and fetchExitLinks build a GET request for the given path and pass the results
 * to separate response and error listener classes. Those classes use the preferences and listener
 * fields here. The calling Context must implement ParseCallback, because every outcome is
 * delivered by casting the context to it.
 */
package com.di.dslr.parser;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppParser {
    /**
     * Set on each fetch before the request is queued, so the response listeners can store the raw
     * response.
     */
    ParserHelper preferences;
    ParseCallback listener;

    /**
     * Reads application_name, application_link and icon_link from each object in array order. If
     * any entry lacks one of these keys, the whole result is null instead of a partial list. An
     * empty array gives an empty list.
     */
    public ArrayList parseAppLinks(JSONArray jsonArray) {
        ArrayList applinks;
        try {
            applinks = new ArrayList();
            int i = 0;
            while (i < jsonArray.length()) {
                AppItem item = new AppItem();
                item.setName(jsonArray.getJSONObject(i).getString("application_name"));
                item.setLink(jsonArray.getJSONObject(i).getString("application_link"));
                item.setIconLink(jsonArray.getJSONObject(i).getString("icon_link"));
                applinks.add(item);
                i++;
            }
        } catch (Exception e) {
            applinks = null;
        }
        return applinks;
    }

    public void fetchSplashLinks(final Context context, String path) {
        preferences = ParserHelper.getInstance(context);
        try {
            RequestQueue queue = Volley.newRequestQueue(context);
            // For example, path "/x" yields baseUrl + "/x/" + appVersion.
            String url = AppConfig.baseUrl + path + "/" + AppConfig.appVersion;
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new SplashResponseListener(this, context), new SplashErrorListener(this, context));
            queue.add(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            listener = (ParseCallback) context;
            listener.onSplashLinks(null);
        }
    }

    public void fetchExitLinks(final Context context, String path) {
        preferences = ParserHelper.getInstance(context);
        try {
            RequestQueue queue = Volley.newRequestQueue(context);
            String url = AppConfig.baseUrl + path + "/" + AppConfig.appVersion;
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new ExitResponseListener(this, context), new ExitErrorListener(this, context));
            queue.add(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            listener = (ParseCallback) context;
            listener.onExitLinks(null);
        }
    }
}
