/*
 * Binds a list of AppItem entries to grid cells, each showing the app's name and an icon that
 * Glide loads from the item's icon link. The constructor keeps the caller's list by reference, so
 * changes the caller makes to it show up on the next redraw. Cell views are reused through a
 * ViewHolder stored as the view tag.
 */
package com.di.dslr.Exit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.di.dslr.R;
import com.di.dslr.parser.AppItem;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    ArrayList<AppItem> items = new ArrayList<AppItem>();

    private Activity context;

    private static LayoutInflater inflater = null;

    int screenWidth;
    public AppListAdapter(Activity activity, ArrayList<AppItem> apps) {


        context = activity;
        items = apps;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position index itself rather than the AppItem at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get screen width

        Resources r = context.getResources();

        screenWidth = r.getDisplayMetrics().widthPixels;

        ViewHolder holder;

        // Set up ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_appstore_back, parent, false);

            // Each new cell is a third of the screen width wide, e.g. 360 px on a 1080 px screen;
            // recycled cells keep the width they were first given.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(
                    screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new ViewHolder();

            holder.logo = (ImageView) convertView
                    .findViewById(R.id.imgLogo);

            holder.name = (TextView) convertView
                    .findViewById(R.id.txtName);

            convertView.setTag(holder);
        }
        else {
            // A recycled cell already carries its ViewHolder, so the child view lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(this.items.get(position).getName());

        Glide.with(context)
                .load(this.items.get(position).getIconLink())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.logo);

        System.gc();
        return convertView;
    }
}
