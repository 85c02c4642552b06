/*
 * Supplies list rows that each show a font loaded from the asset path at that position. Rows are
 * reused through a FontHolder stored in the view tag.
 */
package com.di.dslr.EditorPart.font;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.di.dslr.R;

public class FontAdapter extends BaseAdapter {

    private Context context;

    private final String[] fontNames;

    public FontAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed, so callers must map a position back to fontNames
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FontHolder fontHolder;

        if (convertView == null) {

            // The context must be an Activity, or this cast fails.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, parent, false);
            fontHolder = new FontHolder();
            fontHolder.text = (TextView) convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(fontHolder);
        } else {
            fontHolder = (FontHolder) convertView.getTag();
        }

        // The typeface is recreated from assets on every call, recycled rows included.
        fontHolder.typeface = Typeface.createFromAsset(context.getAssets(), fontNames[position]);
        fontHolder.text.setTypeface(fontHolder.typeface);
        return convertView;
    }
}
