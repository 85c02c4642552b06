/*
 * Holds app-wide settings in static fields: display strings, the pieces of the server address that
 * requests combine, link lists, and privacy and account links that the splash response handler
 * overwrites at run time. It also provides a connectivity check.
 */
package com.di.dslr.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppConfig {
    public static String appName = "Couple Photo Suit", appUrl = "https://play.google.com/store/apps/details?id=com.example.photosuit", shareTitle = "Couple Photo Suit";

    // [Server Link]
    public static String appVersion = "270", baseUrl = "http://appservice.example/service", splashPath = "/app_link/photo_editor_splash", exitPath = "/app_link/photo_editor_exit";

    public static ArrayList splashLinks = new ArrayList<>(), exitLinks = new ArrayList<>(), moreAppLinks = new ArrayList<>();

    public static String privacyLink = "", accountLink = "";

    /**
     * Returns true only when the system reports an active network that is connected. If there is
     * no active network, the info is null and the result is false.
     */
    public static Boolean isNetworkAvailable(Context context) {
        Boolean isInternetPresent = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {

            isInternetPresent = false;
        } else {
            isInternetPresent = true;
        }

        return isInternetPresent;
    }
}
