/*
 * Handles the permission-rationale dialog: pressing the positive button re-runs the activity's
 * permission check, which requests whatever is still missing; Cancel and any other button do
 * nothing.
 */
package com.di.dslr.Splash;

import android.content.DialogInterface;

class PermissionDialogListener implements DialogInterface.OnClickListener {
  final SplashActivity activity;

  PermissionDialogListener(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        this.activity.checkPermissions();
      default:
    }
  }
}
