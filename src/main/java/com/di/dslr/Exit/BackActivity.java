/*
 * Shows a grid of apps on a screen with yes and no buttons, and ignores back presses. onCreate
 * builds the views and calls loadApps. When online, loadApps asks AppParser to fetch the exit list
 * and shows any list already held in AppConfig.exitLinks; when offline, it parses the JSON stored
 * under "exit_json". Fetched lists arrive through onExitLinks, which stores them in
 * AppConfig.exitLinks and shows them. Each list is copied into the apps field before a new
 * AppListAdapter is built over it, and a NetworkChangeReceiver listens for connectivity changes
 * while the screen is resumed.
 */
package com.di.dslr.Exit;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.di.dslr.R;
import com.di.dslr.parser.AppConfig;
import com.di.dslr.parser.AppItem;
import com.di.dslr.parser.AppParser;
import com.di.dslr.parser.NetworkChangeReceiver;
import com.di.dslr.parser.ParseCallback;
import com.di.dslr.parser.ParserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity implements ParseCallback {

    ArrayList<AppItem> apps;

    GridView appGrid;

    AppParser appParser;

    private TextView yesButton;

    private TextView noButton;

    BroadcastReceiver networkReceiver;

    /**
     * The argument must not be the apps field itself, because that list is cleared before copying.
     * Each call creates a new adapter and hands it to SetAdapterTask on the UI thread.
     */
    private void showApps(ArrayList<AppItem> apps) {

        this.apps.clear();

        for (int idx = 0; idx < apps.size(); ++idx) {
            this.apps.add(apps.get(idx));

            Log.d("size", "setRecyclerView: " + this.apps.size());
        }
        AppListAdapter appListAdapter = new AppListAdapter(this, this.apps);

        runOnUiThread(new SetAdapterTask(this, appListAdapter));

        appGrid.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        this.apps = new ArrayList<>();

        appGrid = (GridView) this.findViewById(R.id.gvAppList);

        noButton = (TextView) this.findViewById(R.id.btnNo);

        yesButton = (TextView) this.findViewById(R.id.btnYes);

        yesButton.setOnClickListener(new CloseClickListener(this));

        noButton.setOnClickListener(new HomeClickListener(this));

        appGrid.setOnItemClickListener(new AppClickListener(this));
    }

    private ParserHelper parserHelper;

    private void loadCachedApps() {
        String data = this.parserHelper.getString("exit_json");

        // Expects an object with a "data" array. An empty string leaves the grid as it is, and so
        // does an empty array. Malformed JSON or a missing key also leaves the grid as it is and
        // only logs the stack trace.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject dataObject = new JSONObject(data);

                JSONArray dataArray = dataObject.getJSONArray("data");

                if (dataArray.length() != 0) {
                    ArrayList<AppItem> appData = appParser.parseAppLinks(dataArray);

                    this.showApps(appData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestApps() {
        this.appParser.fetchExitLinks(this, AppConfig.exitPath);
    }

    @Override
    public void onSplashLinks(ArrayList<AppItem> items) {
    }

    @Override
    public void onExitLinks(ArrayList<AppItem> items) {
        // A null or empty result is ignored, so a failed fetch leaves any list already shown.
        if (items != null && items.size() > 0) {
            AppConfig.exitLinks = items;

            this.showApps(items);
        }

    }

    public void loadApps() {

        // If device has Internet connection
        if (AppConfig.isNetworkAvailable(this)) {
            this.requestApps();

            if (AppConfig.exitLinks.size() > 0) {
                this.showApps(AppConfig.exitLinks);
            }

            else {
                this.requestApps();
            }

        }

        // If device has no Internet connection
        else {
            // Use the stored app list
            this.loadCachedApps();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_back);

        appParser = new AppParser();

        this.parserHelper = ParserHelper.getInstance(this);

        initViews();

        loadApps();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, which creates and registers a fresh receiver on
        // every resume.
        unregisterReceiver(this.networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(
                this.networkReceiver,
                new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION
                )
        );
    }

    // Back is disabled on this screen
    @Override
    public void onBackPressed() {
    }
}
