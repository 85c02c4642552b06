/*
 * Robolectric tests of the exit screen, with AppServiceRule setting what the app-list service
 * returns. BackActivity shows a grid of app names loaded from the service when online, and from a
 * copy cached in shared preferences under exit_json when offline. Yes finishes the screen and No
 * goes back to SplashActivity. Connectivity is switched through the ConnectivityManager shadow.
 * The tests wait on the grid because loading completes after setup returns.
 */
package com.di.dslr.Exit;

import static com.di.dslr.parser.AppServiceRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.di.dslr.R;
import com.di.dslr.Splash.SplashActivity;
import com.di.dslr.parser.AppConfig;
import com.di.dslr.parser.AppParser;
import com.di.dslr.parser.AppServiceRule;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    @Rule
    public AppServiceRule service = new AppServiceRule();

    /**
     * Reads the name shown in the grid's i-th child.
     */
    static String name(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void backFromSplashShowsExitListOnlineThenFromCache() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back on the splash screen finishes it and starts BackActivity; that intent is reused for
        // both exit screens below.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        Intent exit = shadowOf(splash).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), exit.getComponent().getClassName());

        BackActivity online = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        GridView grid = (GridView) online.findViewById(R.id.gvAppList);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("Delta", name(grid, 1));
        online.findViewById(R.id.btnYes).performClick();
        assertTrue(online.isFinishing());

        // With no active network the device reads as offline, so the second screen must fill its
        // grid from the cache the online run left.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BackActivity offline = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        GridView cached = (GridView) offline.findViewById(R.id.gvAppList);
        waitFor(() -> cached.getChildCount() == 2);
        assertEquals("Gamma", name(cached, 0));
        offline.findViewById(R.id.btnNo).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void prefetchedListStaysOnBadReplyAndOfflineStartReloadsWhenNetworkReturns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Prefills the in-memory list with two apps while the service replies with an object that
        // has no data. The screen still caches that reply, but keeps showing the prefilled
        // entries.
        AppConfig.exitLinks = new AppParser().parseAppLinks(new JSONArray(service.apps("Kept", "Tapped")));
        service.write(AppConfig.exitPath, "{}");
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView grid = (GridView) exit.findViewById(R.id.gvAppList);
        waitFor(() -> "{}".equals(app.getSharedPreferences(app.getString(R.string.app_name), 0).getString("exit_json", "")));
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("Tapped", name(grid, 1));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Tapping an entry starts an activity whose data is that app's link.
        assertEquals("https://example.com/Tapped", shadowOf(exit).getNextStartedActivity().getDataString());

        // Offline with only a cache without "data": no list, until the network returns.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the live network info so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Emptied so nothing shows from memory, and the cache holds only the reply without data,
        // so the grid starts empty.
        AppConfig.exitLinks.clear();
        BackActivity offline = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView empty = (GridView) offline.findViewById(R.id.gvAppList);
        assertEquals(0, empty.getChildCount());
        service.write(AppConfig.exitPath, "{\"data\":" + service.apps("Back") + "}");
        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is restored and the connectivity broadcast sent, which makes the open screen
        // load again and show the one app now served.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> empty.getChildCount() == 1);
        assertEquals("Back", name(empty, 0));
    }
}
