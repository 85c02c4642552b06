/*
 * Reads and writes int values in the app's default SharedPreferences; a missing key gives
 * defValue, and putInt saves through apply, which writes in the background.
 */
package com.di.dslr.EditorPart.Views;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
