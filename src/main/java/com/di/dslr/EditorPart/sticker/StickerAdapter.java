/*
 * Fills a grid of square sticker cells, each a quarter of the screen width wide. Glide loads the
 * drawable resource id stored at each position. The layout and image fields are overwritten on
 * every call and refer only to the most recently bound row.
 */
package com.di.dslr.EditorPart.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.di.dslr.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    private int screenWidth;
    private LayoutInflater inflater;
    private LinearLayout layout;
    private ImageView image;

    Context context;
    ArrayList items;

    public StickerAdapter(Context context,ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewgroup) {
        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        if (view == null)
            view = inflater.inflate(R.layout.sticker_item, null);
        layout=(LinearLayout)view.findViewById(R.id.ll_Main_Sticker);
        // On a 1080-pixel-wide screen each cell becomes 270 by 270 pixels.
        layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,screenWidth/4));

        image = (ImageView)view.findViewById(R.id.img_Sticker);
        // Elements must be Integer resource ids; any other type throws ClassCastException on this
        // cast.
        int resId=(int) items.get(index);
        Glide.with(context).load(Integer.valueOf(resId)).into(image);
        System.gc();
        return view;
    }

}
