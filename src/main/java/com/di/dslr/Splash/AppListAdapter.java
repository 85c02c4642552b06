/*
 * Shows a list of AppItem entries in a RecyclerView as one card per item, with the item's name and
 * an icon loaded by Glide. The framework's onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. Each new holder gets a reference back to this adapter, so its click
 * listener can reach the list.
 */
package com.di.dslr.Splash;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.di.dslr.R;
import com.di.dslr.parser.AppItem;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {
  Context context;
  ArrayList<AppItem> items = new ArrayList<>();
  LayoutInflater inflater;
  /**
   * Holds only the most recently inflated row, because each createHolder call overwrites it.
   */
  View itemView;

  public AppListAdapter(Context context, ArrayList<AppItem> items) {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public AppViewHolder createHolder(ViewGroup parent, int viewType) {
    this.itemView = this.inflater.inflate(R.layout.list_appstore_main, parent, false);
    return new AppViewHolder(this, this.itemView);
  }

  public void bindHolder(AppViewHolder holder, int position) {
    holder.nameText.setText(this.items.get(position).getName());
    // The launcher icon is shown as a placeholder until the remote icon finishes loading, and the
    // loaded image is cropped to fill the view.
    Glide.with(context).load(this.items.get(position).getIconLink()).centerCrop().crossFade().placeholder(R.mipmap.ic_launcher).into(holder.logoImage);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((AppViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
