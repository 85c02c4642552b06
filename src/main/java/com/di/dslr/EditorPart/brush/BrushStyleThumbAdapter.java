/*
 * Adapts a list of Integer drawable resource ids into brush thumbnail cells for an AdapterView.
 * getView reuses or inflates brush_style_item, fixes its width at one sixth of widthPixels, hands
 * the resource to Glide for img_editing and marks the cell at selectedPosition with rect_shape.
 */
package com.di.dslr.EditorPart.brush;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.di.dslr.R;

import java.util.ArrayList;

public class BrushStyleThumbAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	ArrayList items;
	/**
	 * Compared against position in getView; starting at 0 selects the first thumbnail by default.
	 */
	private int selectedPosition;

	public BrushStyleThumbAdapter(Context context,ArrayList items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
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

	private int screenWidth;
	 /**
	  * Holds the views of whichever cell was bound last; getView overwrites them on every call.
	  */
	 ImageView editingImage;
	private LinearLayout mainLayout;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null)
			convertView = inflater.inflate(
					R.layout.brush_style_item, null);
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
		// Integer division: a 1440 px width gives 240 px per cell, and any remainder is dropped.
		convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth/6,AbsListView.LayoutParams.WRAP_CONTENT));
        int screenHeight = displaymetrics.heightPixels;
		mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_main);
		editingImage = (ImageView) convertView.findViewById(R.id.img_editing);
		// Glide loads the id as a resource, so items must hold Integer ids; the cast throws for
		// other types.
		int thumb=(Integer) items.get(position);
		Glide.with(context)
        .load(Integer.valueOf(thumb))
        .into(editingImage);
		
		System.gc();
		 
		
		if (position == selectedPosition) {
			mainLayout.setBackgroundResource(R.drawable.rect_shape);
		} else {
			mainLayout.setBackgroundResource(0);
		}	
		return convertView;
	}	
}
