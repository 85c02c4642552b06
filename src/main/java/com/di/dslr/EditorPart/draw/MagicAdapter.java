/*
 * Supplies a list or grid view with one row per drawable resource id in items, decoding each id
 * into a bitmap and outlining the row at selectedPosition. getView reuses recycled rows through a
 * MagicHolder stored in the view's tag, so findViewById runs only when a row is first inflated.
 * Callers move the highlight with setSelectedPosition, and the change shows when rows are next
 * bound by getView.
 */
package com.di.dslr.EditorPart.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.di.dslr.R;

import java.util.ArrayList;

public class MagicAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first row is outlined until another position is set.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    Context context;
    ArrayList items;

    public MagicAdapter(Context context,ArrayList items){
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MagicHolder magicHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.magic_item, parent, false);
            magicHolder = new MagicHolder();
            magicHolder.layout=(LinearLayout)convertView.findViewById(R.id.ll_Main);
            magicHolder.image = (ImageView) convertView.findViewById(R.id.img_Magic);

            convertView.setTag(magicHolder);
        } else {
            magicHolder = (MagicHolder) convertView.getTag();
        }
        // Each element must be an Integer drawable id, or this cast throws ClassCastException.
        int item=(int) items.get(position);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), item);
        magicHolder.image.setImageBitmap(bitmap);

        if(selectedPosition == position){
            magicHolder.layout.setBackgroundResource(R.drawable.rect_shape);

        }
        else{
            // Resource id 0 removes the background, so a recycled row that was outlined before
            // loses its outline.
            magicHolder.layout.setBackgroundResource(0);
        }

        return convertView;
    }
}
