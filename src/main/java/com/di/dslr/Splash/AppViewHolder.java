/*
 * Holds the name text, logo image and card of one list row, each found by id in the inflated view.
 * The card gets an AppClickListener built from this holder and the adapter, so taps on the card go
 * to that listener.
 */
package com.di.dslr.Splash;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.di.dslr.R;

class AppViewHolder extends RecyclerView.ViewHolder {
  final AppListAdapter adapter;
  TextView nameText;
  ImageView logoImage;
  CardView cardView;

  public AppViewHolder(AppListAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    this.nameText = (TextView) view.findViewById(R.id.txtName);
    this.logoImage = (ImageView) view.findViewById(R.id.imgLogo);
    this.cardView = (CardView) view.findViewById(R.id.card_view);
    this.cardView.setOnClickListener(new AppClickListener(this, adapter));
  }
}
