/*
 * Shows frame thumbnails in a list and outlines the row at selectedPosition. Each item must be a
 * FrameItem. Its thumbnail resource is decoded into a Bitmap whenever the row is bound, and views
 * are reused through a FrameHolder kept in the tag.
 */
package com.di.dslr.EditorPart.frame;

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

public class FrameAdapter extends BaseAdapter{
    /**
     * Starts at 0, so the first frame is outlined until another position is set.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    Context context;
    ArrayList frames;

    public FrameAdapter(Context context,ArrayList items){
        this.context = context;
        this.frames = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only stores the index; rows change only after the list is rebound, for example by
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FrameHolder frameHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.frame_item, parent, false);
            frameHolder = new FrameHolder();
            frameHolder.layout=(LinearLayout)convertView.findViewById(R.id.ll_Main);
            frameHolder.image = (ImageView) convertView.findViewById(R.id.iv_Frame);
            convertView.setTag(frameHolder);
        } else {
            frameHolder = (FrameHolder) convertView.getTag();
        }

        // A ClassCastException is thrown if the element is not a FrameItem.
        int thumbRes=((FrameItem)(frames.get(position))).getThumbResId();
        Bitmap myBitmap= BitmapFactory.decodeResource(context.getResources(),thumbRes);

        frameHolder.image.setImageBitmap(myBitmap);

        if(selectedPosition == position){
            frameHolder.layout.setBackgroundResource(R.drawable.rect_shape);

        }
        else{
            // Clears the outline a recycled row may still carry from when it showed the selected
            // position.
            frameHolder.layout.setBackgroundResource(0);
        }

        return convertView;
    }


}
