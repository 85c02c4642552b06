/*
 * Receives parsed app lists for the splash and exit screens, and exit-link listeners pass null on
 * failure.
 */
package com.di.dslr.parser;

import java.util.ArrayList;

public interface ParseCallback {
    void onSplashLinks(ArrayList<AppItem> items);

    void onExitLinks(ArrayList<AppItem> items);
}
