/*
 * Drives the splash screen through Robolectric against the local HTTP server that the rule starts
 * for each test, and switches the emulated network on and off through the shadow
 * ConnectivityManager. Each test builds the activity and lets its background loads and the main
 * looper run through waitFor. It then checks the grid of apps, the offline banner, the links held
 * in AppConfig's static fields and the JSON the screen caches in shared preferences. Clicks are
 * checked through the intents that the shadow activity records.
 */
package com.di.dslr.Splash;

import static com.di.dslr.parser.AppServiceRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.di.dslr.Activities.WebActivity;
import com.di.dslr.R;
import com.di.dslr.parser.AppConfig;
import com.di.dslr.parser.AppServiceRule;

import java.io.FileInputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * This has to be a rule because it resets AppConfig's static lists and links before each test,
     * so no test sees what an earlier one loaded.
     */
    @Rule
    public AppServiceRule service = new AppServiceRule();
    Application app = RuntimeEnvironment.getApplication();

    /**
     * The preferences file named after the app_name string is where the screen caches its replies,
     * under keys such as splash1_json and exit_json.
     */
    SharedPreferences cache() {
        return app.getSharedPreferences(app.getString(R.string.app_name), 0);
    }

    /**
     * A null active network is how the shadow ConnectivityManager reports that there is no
     * connection.
     */
    void offline() {
        network(null);
    }

    void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * getChildAt counts only the children the RecyclerView has laid out, so i must be a position
     * that is on screen.
     */
    static String name(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText().toString();
    }

    /**
     * Draws the view off screen and reads its middle pixel to see whether an icon has loaded; with
     * ARGB_8888 an opaque red pixel compares equal to Color.RED.
     */
    static int centre(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void onlineShowsServiceListWithIconsAndPrefetchesExitList() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvApplist);
        // The row's width check comes before centre and && stops early, so centre never draws a
        // row that is not yet laid out, whose zero size createBitmap would refuse. exitLinks
        // reaching 2 shows that the exit list was fetched while the splash screen is up.
        waitFor(() -> grid.getChildCount() == 2 && AppConfig.exitLinks.size() == 2 && grid.getChildAt(1).getWidth() > 0
                && centre(grid.getChildAt(1).findViewById(R.id.imgLogo)) == Color.RED);
        assertEquals("Alpha", name(grid, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_banner).getVisibility());
        assertEquals("https://example.com/apps", AppConfig.accountLink);
        assertEquals("https://example.com/privacy", AppConfig.privacyLink);
        assertTrue(cache().getString("exit_json", "").contains("Delta"));

        // Drops the intents recorded during start-up, so the next one read is the one the click
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        grid.getChildAt(1).performClick();
        assertEquals("https://example.com/Beta", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsBannerAndCachedList() throws Exception {
        offline();
        // The cache is written before the activity is built because the offline screen can only
        // show what is already cached. apps() puts the server's icon address into each item.
        cache().edit().putString("splash1_json", "{\"ac_link\":\"https://example.com/cached\",\"data\":" + service.apps("Cached") + "}").commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvApplist);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("Cached", name(grid, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_banner).getVisibility());
        assertEquals("https://example.com/cached", AppConfig.accountLink);
    }

    @Test
    public void firstOnlineLaunchCachesSplashListOnce() throws Exception {
        // The main looper, where the parser's own reply lands, is not run: only the task writes the cache here.
        Robolectric.buildActivity(SplashActivity.class).create();
        // Only the preference is polled, for up to 200 × 20 ms = 4 s, because the writer is a
        // background task that needs no looper.
        for (int i = 0; i < 200 && cache().getString("splash1_json", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        JSONObject cached = new JSONObject(cache().getString("splash1_json", ""));
        assertEquals("Beta", cached.getJSONArray("data").getJSONObject(1).getString("application_name"));
        // The gm flag lives in a second preferences file, named after the package.
        assertEquals("1", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));

        // Only the app_name file is cleared, so gm stays at 1; 500 ms after the second launch
        // splash1_json must still be absent, which shows the list is cached on the first online
        // launch only.
        cache().edit().clear().commit();
        Robolectric.buildActivity(SplashActivity.class).create();
        Thread.sleep(500);
        assertEquals("", cache().getString("splash1_json", ""));
    }

    /**
     * Opens the popup menu and clicks the row at position item of the ListView that forms the
     * popup's content.
     */
    void menu(SplashActivity activity, int item) {
        activity.findViewById(R.id.menu).performClick();
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, item, 0);
    }

    @Test
    public void moreAndMenuOpenTheirPages() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The links fill in only once the splash reply arrives, and both More and the menu read
        // them.
        waitFor(() -> !AppConfig.accountLink.isEmpty());
        ShadowActivity started = shadowOf(activity);
        started.clearNextStartedActivities();

        activity.findViewById(R.id.llMore).performClick();
        assertEquals("https://example.com/apps", started.getNextStartedActivity().getDataString());
        menu(activity, 0);
        assertEquals("market://details?id=com.di.dslr", started.getNextStartedActivity().getDataString());
        menu(activity, 1);
        // The share row starts a chooser; the send intent inside it carries the banner as a stream
        // file and the store address as text.
        Intent send = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap shared = BitmapFactory.decodeStream(new FileInputStream(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner).sameAs(shared));
        assertEquals("https://play.google.com/store/apps/details?id=com.di.dslr", send.getStringExtra(Intent.EXTRA_TEXT));
        menu(activity, 2);
        assertEquals("https://example.com/apps", started.getNextStartedActivity().getDataString());
        menu(activity, 3);
        // The privacy row's intent is replayed into a WebActivity built here, because Robolectric
        // records started activities and does not run them.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started.getNextStartedActivity()).setup().get();
        assertEquals("https://example.com/privacy", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // With no network, More shows a toast instead of opening a page.
        offline();
        activity.findViewById(R.id.llMore).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faultyReplyShowsNoListAndNetworkReturnReloads() throws Exception {
        // The connection is saved before going offline so the same one can be restored later.
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        offline();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvApplist);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_banner).getVisibility());
        assertEquals(0, grid.getChildCount());

        // Back online: an item without its icon_link spoils the list, yet the reply is cached and its links kept.
        service.write(AppConfig.splashPath, "{\"privacy_link\":\"p\",\"ac_link\":\"a\",\"data\":[{\"application_name\":\"NoIcon\",\"application_link\":\"l\"}]}");
        network(online);
        // This connectivity broadcast is what makes the open screen fetch the list again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> AppConfig.accountLink.equals("a"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_banner).getVisibility());
        assertEquals(0, grid.getChildCount());
        assertTrue(AppConfig.splashLinks.isEmpty());
        assertTrue(cache().getString("splash1_json", "").contains("NoIcon"));

        service.write(AppConfig.splashPath, "{\"privacy_link\":\"p\",\"ac_link\":\"a\",\"data\":" + service.apps("Fixed") + "}");
        // A second broadcast is enough to fetch again with no change of network, and the corrected
        // list then replaces the empty one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("Fixed", name(grid, 0));
    }
}
