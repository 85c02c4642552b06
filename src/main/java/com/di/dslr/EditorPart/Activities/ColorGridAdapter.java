/*
 * Turns each palette entry into a square swatch: the base ArrayAdapter builds a TextView, which is
 * then painted with the colour at the same position and sized to TextActivity.itemSize on both
 * sides.
 */
package com.di.dslr.EditorPart.Activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ColorGridAdapter extends ArrayAdapter {
    final TextActivity activity;
    final ArrayList colors;

    ColorGridAdapter(TextActivity activity, Context context, int resource, List objects, ArrayList colors) {
        super(context, resource, objects);
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView cell = (TextView)super.getView(position, convertView, parent);
        // colors is indexed by adapter position, so it needs at least as many entries as the
        // adapter items; TextActivity passes one list for both.
        cell.setBackgroundColor((int)this.colors.get(position));
        // Clears the text the base adapter wrote from the item's toString, which would otherwise
        // print the colour number on the swatch.
        cell.setText("");
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));

        android.widget.AbsListView.LayoutParams param = (android.widget.AbsListView.LayoutParams)cell.getLayoutParams();
        param.width = TextActivity.itemSize;
        param.height = TextActivity.itemSize;
        cell.setLayoutParams(param);
        cell.requestLayout();
        return cell;
    }
}
