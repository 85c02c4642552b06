/*
 * Handles a tap on a promoted app entry. It reads the link of the item at the holder's current
 * adapter position, opens it with a VIEW intent through the adapter's context, and shows a long
 * toast when no installed activity can handle that link.
 */
package com.di.dslr.Splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class AppClickListener implements View.OnClickListener {
  final AppViewHolder holder;
  final AppListAdapter adapter;

  AppClickListener(AppViewHolder appViewHolder, AppListAdapter adapter) {
    this.holder = appViewHolder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    try {
      // The position is read at click time rather than when the listener was built, so the link
      // belongs to the item bound to this holder at the moment of the tap.
      this.holder.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.holder.adapter.items.get(this.holder.getAdapterPosition()).getLink())));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this.holder.adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
    }
  }
}
