/*
 * Launch screen that shows a three-column grid of promoted apps, loads ads and asks for runtime
 * permissions. onCreate runs checkAndFetch, bindViews, setupRecycler, setupAds and
 * checkPermissions in that order. When online, setupAds loads interstitial and native ads and asks
 * AppParser for splash and exit app lists. Those lists come back through onSplashLinks and
 * onExitLinks, which store them in AppConfig's static lists. When offline, setupAds shows the
 * banner container and rebuilds the grid from JSON cached in ParserHelper. A connectivity receiver
 * lives between onResume and onPause, the start button leads to MainActivity, and Back leads to
 * BackActivity.
 */
package com.di.dslr.Splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.di.dslr.Activities.MainActivity;
import com.di.dslr.Exit.BackActivity;
import com.di.dslr.R;
import com.di.dslr.parser.AppConfig;
import com.di.dslr.parser.AppItem;
import com.di.dslr.parser.AppParser;
import com.di.dslr.parser.NetworkChangeReceiver;
import com.di.dslr.parser.ParseCallback;
import com.di.dslr.parser.ParserHelper;
import com.di.dslr.tasks.FirstLaunchTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, ParseCallback {

  com.facebook.ads.NativeAd nativeAd;
  private LinearLayout bannerContainer;
  private RecyclerView appList;
  private AppListAdapter appAdapter;
  private LinearLayout startLayout;
  private ParserHelper parserHelper;
  private AppParser appParser;
  /**
   * Private and never assigned in this class, so it keeps its default 0 and the first test in
   * checkAndFetch depends only on the stored "gm" value.
   */
  private int loadState;
  LinearLayout moreLayout;
  private NetworkChangeReceiver networkReceiver;
  com.facebook.ads.InterstitialAd interstitialAd;
  ImageView menuButton;
  LinearLayout nativeAdContainer;
  LinearLayout adUnitView;

  /**
   * Static, so the preferences and editor outlive a single activity instance; checkAndFetch
   * assigns them before use.
   */
  static SharedPreferences.Editor prefsEditor;
  static SharedPreferences prefs;
  /**
   * Last value read from the "gm" preference by checkAndFetch.
   */
  String gmValue;

  /**
   * One listener serves both buttons and must tell them apart by the button id it receives.
   */
  private void showConfirmDialog(String message, DialogInterface.OnClickListener okCancelListener) {
    new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okCancelListener).setNegativeButton("Cancel", okCancelListener).create().show();
  }

  /**
   * On a fresh install "gm" is missing, so it is seeded to "0". If a connection exists,
   * FirstLaunchTask then starts with the app name and "gm" becomes "1", so the task does not start
   * again. Offline launches leave "0", so the first launch that has a connection runs it. commit
   * writes synchronously, so the value is stored before the next read. Example: first launch
   * online goes "" → "0" → task started → "1"; a second launch reads "1" and does nothing.
   */
  private void checkAndFetch(String appName) {
    // "gm" is "0" until the first-launch task has been started, then "1"
    prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    this.gmValue = prefs.getString("gm", "");
    if (this.loadState == 0 && this.gmValue.equals("")) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putString("gm", "0");
      edit.commit();
      this.gmValue = prefs.getString("gm", "");
    }
    if (AppConfig.isNetworkAvailable(this)) {
      try {
        if (this.gmValue.equals("0")) {
          FirstLaunchTask task = new FirstLaunchTask(getApplicationContext());
          task.execute(appName);
          prefsEditor = prefs.edit();
          prefsEditor.putString("gm", "1");
          prefsEditor.commit();
          return;
        }
        return;
      } catch (Exception e) {
        // If starting the task throws, "gm" was not yet set to "1", so a later launch tries again.
        return;
      }
    }
  }

  /**
   * A new adapter is built on every call, replacing any list shown before, including one shown
   * from cached or static data.
   */
  private void showApps(ArrayList<AppItem> apps) {
    this.appList.setVisibility(View.VISIBLE);
    this.appAdapter = new AppListAdapter(this, apps);
    this.appList.setAdapter(this.appAdapter);
  }

  private void bindViews() {
    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
    this.appList = (RecyclerView) findViewById(R.id.rvApplist);
    menuButton = (ImageView) findViewById(R.id.menu);
    menuButton.setOnClickListener(this);

    this.bannerContainer = (LinearLayout) findViewById(R.id.ll_banner);
    this.startLayout = (LinearLayout) findViewById(R.id.llStart);
    this.startLayout.setOnClickListener(this);
    this.moreLayout = (LinearLayout) findViewById(R.id.llMore);
    this.moreLayout.setOnClickListener(this);
  }

  private void setupRecycler() {
    this.appList.setHasFixedSize(true);
    // Three columns, scrolling vertically, not reversed.
    this.appList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
  }

  /**
   * Decodes the bundled banner drawable, writes it as a PNG named image.png in the external cache
   * directory and shares it as a file URI. PNG is lossless, so the quality argument of 100 has no
   * effect. A write failure is rethrown unchecked, so the share intent is never sent with a
   * missing file.
   */
  final void shareImage() {

    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
    File file = new File(getExternalCacheDir() + "/image.png");
    try {
      FileOutputStream out = new FileOutputStream(file);
      bm.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.flush();
      out.close();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    Intent share = new Intent("android.intent.action.SEND");
    share.setType("image/*");
    // The text extra carries the store page link for this app's package alongside the image.
    share.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
    startActivity(Intent.createChooser(share, "Share Image using"));
  }

  /**
   * Callers check that AppConfig.accountLink is non-null before calling this.
   */
  final void openPlayStore() {
    Uri uri = Uri.parse(AppConfig.accountLink);
    Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
    try {
      startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
    }
  }


  private void requestSplashApps() {
    // The result arrives asynchronously through onSplashLinks.
    this.appParser.fetchSplashLinks(this, AppConfig.splashPath);
  }

  private void requestExitApps() {
    // The result arrives asynchronously through onExitLinks.
    this.appParser.fetchExitLinks(this, AppConfig.exitPath);
  }

  /**
   * Offline fallback that reads the JSON cached under "splash1_json". Non-empty "ac_link" and
   * "privacy_link" values overwrite the static links, while missing or empty ones leave the
   * earlier values in place. The "data" array fills the grid only when it has at least one entry.
   * A missing "data" key or malformed JSON is caught and only printed, so the grid stays hidden.
   */
  private void loadCachedApps() {
    String jsonString = this.parserHelper.getString("splash1_json");
    if (!TextUtils.isEmpty(jsonString)) {
      try {
        JSONObject configObject = new JSONObject(jsonString);
        if (!(configObject.optString("ac_link") == null || TextUtils.isEmpty(configObject.optString("ac_link")))) {
          AppConfig.accountLink = configObject.optString("ac_link");
        }
        if (!(configObject.optString("privacy_link") == null || TextUtils.isEmpty(configObject.optString("privacy_link")))) {
          AppConfig.privacyLink = configObject.optString("privacy_link");
        }

        JSONArray appsArray = configObject.getJSONArray("data");
        if (appsArray.length() != 0) {
          showApps(this.appParser.parseAppLinks(appsArray));
          return;
        }
        return;
      } catch (JSONException e) {
        e.printStackTrace();
        return;
      }

    }
  }

  /**
   * Collects whichever of the five permissions are not yet granted and requests them together with
   * code 101. It returns true only when nothing is missing. Example: if only CAMERA is denied, a
   * one-element array is requested and false is returned.
   */
  final boolean checkPermissions() {
    int contactsPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS");
    int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    int readStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
    int contactWritepermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS");
    int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
    List<String> listPermissionsNeeded = new ArrayList<>();

    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
    }
    if (contactsPermission != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add("android.permission.READ_CONTACTS");
    }
    if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
    }
    if (contactWritepermission != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add("android.permission.WRITE_CONTACTS");
    }
    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
      listPermissionsNeeded.add("android.permission.CAMERA");
    }
    if (!listPermissionsNeeded.isEmpty()) {
      ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101);
      return false;
    } else {

      return true;
    }

  }

  private void loadInterstitial() {
    // InterstitialListener receives this activity, so ad events can call back into it.
    this.interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.inter_fb));
    this.interstitialAd.setAdListener(new InterstitialListener(this));
    this.interstitialAd.loadAd();
  }

  /**
   * An ad that has not finished loading is skipped silently rather than queued.
   */
  private void showInterstitial() {
    if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
      this.interstitialAd.showAd();
    }
  }

  public void openUrl(String link) {
    Uri uri = Uri.parse(link);
    Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
    try {
      startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * A null or empty result is ignored, so any list already on screen stays.
   */
  @Override
  public void onSplashLinks(ArrayList<AppItem> apps) {
    if (apps != null && apps.size() > 0) {
      AppConfig.splashLinks = apps;
      showApps(apps);
    }
  }

  /**
   * The list is only stored here; nothing is displayed from this screen.
   */
  @Override
  public void onExitLinks(ArrayList<AppItem> apps) {
    if (apps != null && apps.size() > 0) {
      AppConfig.exitLinks = apps;
    }
  }

  /**
   * When online, splash apps are requested at once. Exit apps are requested only when none are
   * stored yet. Splash apps already kept statically from an earlier fetch are shown immediately,
   * and a later onSplashLinks call replaces them. This method reads bannerContainer and appList,
   * so it needs bindViews to have run first.
   */
  public void setupAds() {
    if (AppConfig.isNetworkAvailable(this)) {
      this.bannerContainer.setVisibility(View.GONE);
      loadInterstitial();
      loadNativeAd();
      requestSplashApps();
      if (AppConfig.exitLinks.size() <= 0) {
        requestExitApps();
      }
      if (AppConfig.splashLinks.size() > 0) {
        showApps(AppConfig.splashLinks);
      } else {
        requestSplashApps();
      }
      return;
    }
    this.bannerContainer.setVisibility(View.VISIBLE);
    loadCachedApps();
  }

  public void loadNativeAd() {

    // Ad events are delivered to NativeAdListener, which receives this activity.
    nativeAd = new com.facebook.ads.NativeAd(this, getResources().getString(R.string.native_fb));
    nativeAd.setAdListener(new NativeAdListener(this));
    nativeAd.loadAd();
  }

  @Override
  public void onBackPressed() {
    // finish() removes this screen, so leaving BackActivity does not return here.
    startActivity(new Intent(this, BackActivity.class));
    finish();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.menu:
        showPopup(view);
        return;
      case R.id.llMore:
        // Needs both a connection and an account link; missing either shows the same toast.
        if (AppConfig.isNetworkAvailable(this) && AppConfig.accountLink != null) {
          openUrl(AppConfig.accountLink);
          return;
        } else {
          Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
          return;
        }
      case R.id.llStart:
        startActivity(new Intent(this, MainActivity.class));
        // Navigation happens whether or not an interstitial has loaded.
        showInterstitial();
        return;
      default:
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  protected void onCreate(Bundle savedInstanceState) {

    // Window features must be requested before content is set, so these two calls precede
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
    this.appParser = new AppParser();
    this.parserHelper = ParserHelper.getInstance(this);
    // Uses no views, so it can run before bindViews.
    checkAndFetch(getResources().getString(R.string.app_name));
    bindViews();
    setupRecycler();
    // Must follow bindViews and setupRecycler, because it changes banner visibility and may fill
    // the grid.
    setupAds();
    checkPermissions();

  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with the registration in onResume; a fresh receiver is created on every resume.
    unregisterReceiver(this.networkReceiver);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // Code 1 comes from the share menu item: a grant goes straight on to sharing, and a denial
    // asks again while the permission is still missing. Code 110 re-asks for read storage the same
    // way without sharing. Code 101 answers checkPermissions.
    switch (requestCode) {
      case 1:

        // Only the first result is read, because code 1 always requests a single permission.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          shareImage();
          return;
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
          requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return;
      case 110:
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
          requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 110);
          return;
        }
        return;
      case 101:
        // Initialize a new HashMap to store request permissions
        Map<String, Integer> perms = new HashMap<>();
        // Initialize the map with all requested permissions
        perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        // Fill with actual results from user
        if (grantResults.length > 0) {
          for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
          }
          // Check that all permissions are granted
          if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                  && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                  && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                  && perms.get(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                  && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                  ) {
            Log.d("SplashActivity", "sms & location services permission granted");
          } else {
            Log.d("SplashActivity", "Some permissions are not granted ask again ");
            // Explain and ask again unless the user chose "never ask again" for every permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)

                    ) {


              showConfirmDialog("SMS and Location Services Permission required for this app", new PermissionDialogListener(this));

            }
          }
        }

    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Registered on every resume so connectivity changes are heard only while this screen is in
    // the foreground.
    networkReceiver = new NetworkChangeReceiver(this);
    registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

  }

  /**
   * Inflates main_menu into a popup anchored on the tapped view and routes every choice to
   * PopupMenuListener.
   */
  public void showPopup(View v) {
    PopupMenu popup = new PopupMenu(this, v);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.main_menu, popup.getMenu());

    try {
      // Any reflection failure is only printed, and the popup is still shown.
      Class.forName(popup.getClass().getName()).getDeclaredField("mPopup").setAccessible(true);

    } catch (Exception e) {
      e.printStackTrace();
    }

    Menu menu = popup.getMenu();
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      SubMenu subMenu = item.getSubMenu();
      if (subMenu != null && subMenu.size() > 0) {
        for (int j = 0; j < subMenu.size(); j++) {
          MenuItem subMenuItem = subMenu.getItem(j);
        }
      }
    }
    popup.setOnMenuItemClickListener(new PopupMenuListener(this));
    popup.show();
  }


}
