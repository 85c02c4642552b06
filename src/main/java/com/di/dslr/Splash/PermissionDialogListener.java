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
      case -1:
        this.activity.checkPermissions();
      default:
    }
  }
}
