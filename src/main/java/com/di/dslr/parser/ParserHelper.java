/*
 * A single shared wrapper over a private SharedPreferences file named after the app's name string
 * resource. Each getInstance call replaces the static context with the caller's application
 * context and re-reads the file name.
 */
package com.di.dslr.parser;

import android.content.Context;
import android.content.SharedPreferences;

import com.di.dslr.R;

public class ParserHelper {
    private static ParserHelper instance;
    private static Context context;
    public static String appName;

    public static ParserHelper getInstance(Context con) {
        context = con.getApplicationContext();
        appName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new ParserHelper();
        }
        return instance;
    }

    /**
     * Returns an empty string when the key is missing or when no context has been set yet.
     */
    public String getString(String key) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
            return pref.getString(key, "");
        } else {
            return "";
        }
    }

    /**
     * commit writes synchronously before returning.
     */
    public void putString(String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value).commit();
    }


}
