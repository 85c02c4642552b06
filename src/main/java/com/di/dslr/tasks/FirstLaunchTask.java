package com.di.dslr.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.di.dslr.parser.AppConfig;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

// Runs once, on the first online launch: caches the splash list so that the offline path has one from then on.
public class FirstLaunchTask extends AsyncTask<String, Void, Void> {
    Context context;

    public FirstLaunchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        try (InputStream in = new URL(AppConfig.baseUrl + AppConfig.splashPath + "/" + AppConfig.appVersion).openStream()) {
            // The \A delimiter reads the whole body as one token. An empty body, bad JSON or a
            // network failure throws and is only logged, which leaves the preferences as they
            // were.
            JSONObject response = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            context.getSharedPreferences(appName[0], Context.MODE_PRIVATE).edit().putString("splash1_json", response.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
