/*
 * Dispatches the splash screen's popup menu choices. Rate opens this app's own store page through
 * a market URL built from the package name. Share builds and shares an image, first securing
 * read-storage permission on API 23 and later. More opens the account link and privacy opens
 * WebActivity, but each of these needs both a connection and a non-null link in AppConfig,
 * otherwise a no-connection toast appears. Every branch falls through to returning true, so the
 * menu treats each selection as handled.
 */
package com.di.dslr.Splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.di.dslr.Activities.WebActivity;
import com.di.dslr.R;
import com.di.dslr.parser.AppConfig;

class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
  final SplashActivity activity;

  PopupMenuListener(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.rate:
        this.activity.openUrl("market://details?id=" + this.activity.getPackageName());

        break;
      case R.id.share:
        // Below API 23 permissions are granted at install time, so sharing can proceed without a
        // runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

          this.activity.shareImage();
        } else if (this.activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

          this.activity.shareImage();
        } else if (this.activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

          // Request code 1 is answered in SplashActivity.onRequestPermissionsResult, which calls
          // shareImage once the permission is granted.
          this.activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        break;
      case R.id.more:
        // A missing link and a missing connection both produce the same no-connection toast.
        if (AppConfig.isNetworkAvailable(this.activity) && AppConfig.accountLink != null) {
          this.activity.openPlayStore();

          return true;
        }
        Toast.makeText(this.activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        break;
      case R.id.privacy_policy:
        if (AppConfig.isNetworkAvailable(this.activity) && AppConfig.privacyLink != null) {

          Intent i = new Intent(this.activity, WebActivity.class);
          this.activity.startActivity(i);

          return true;
        }
        Toast.makeText(this.activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        break;
    }


    // Unknown item ids also reach here and are reported as handled.
    return true;
  }
}
