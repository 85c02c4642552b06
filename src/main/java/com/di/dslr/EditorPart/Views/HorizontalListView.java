/*
 * Lays an adapter's item views into one horizontal LinearLayout inside the scroll view, rebuilding
 * that row when the adapter is set and again on each data change. Views already in the row are
 * offered to getView for reuse, and each item gets a click handler that passes its position to the
 * item click listener.
 */
package com.di.dslr.EditorPart.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

// A horizontally scrolling row of an adapter's views; a tap on item i reports position i.
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private BaseAdapter adapter;
    /**
     * May be null or set at any time; a click reads it when it happens, so setting it after
     * setAdapter still works.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fillRow();
            }
        });
        fillRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Runs over every adapter position, then trims the surplus children; e.g. 5 children and 3
     * items removes index 3 twice.
     */
    private void fillRow() {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Past the current child count there is nothing to reuse, so getView receives null and
            // has to create the view.
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            final View item = adapter.getView(i, old, row);
            // added anew each time, so the row takes the item's list layout params as its own
            if (old != null) row.removeViewAt(i);
            row.addView(item, i);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The AdapterView argument is null, and the position doubles as the id.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(null, item, position, position);
                }
            });
        }
        while (row.getChildCount() > adapter.getCount()) row.removeViewAt(adapter.getCount());
    }
}
