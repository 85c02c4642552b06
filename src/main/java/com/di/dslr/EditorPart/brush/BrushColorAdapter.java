/*
 * Supplies the views for a brush colour picker, one row per element of the list it is given, with
 * the row at the selected index drawn on a highlighted background. Each row's image is tinted
 * according to its position from a fixed run of fifteen colour resources. The list elements only
 * decide how many rows there are and what getItem returns. setSelectedPosition only stores the
 * index, so the highlight moves when rows are next drawn by getView.
 */
package com.di.dslr.EditorPart.brush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.di.dslr.R;

import java.util.ArrayList;

public class BrushColorAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	ArrayList items;
	/**
	 * Defaults to 0, so the first swatch is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition;

	public BrushColorAdapter(Context context,ArrayList items) {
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
		// The id is just the index; row 3 has id 3.
		return position;
}
	
	 ImageView editingImage;
	private LinearLayout mainLayout;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused when one is passed in. Otherwise the row is inflated with a
		// null parent, so its root layout params are not resolved against the parent.
		if (convertView == null)
			convertView = inflater.inflate(
					R.layout.brush_color_item, null);
		mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_main);
		editingImage = (ImageView) convertView.findViewById(R.id.img_editing);		
		// The else branch clears the background because a recycled row may still carry the
		// highlight from the position it showed before.
		if (position == selectedPosition) {
			mainLayout.setBackgroundResource(R.drawable.rect_shape);
		} else {
			mainLayout.setBackgroundResource(0);
		}	
		// Position n is tinted with b_color_(n+1); for example, position 4 gets b_color_5.
		// Positions above 14 set no filter, so a recycled image keeps the tint it already had.
		if (position == 0) {
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_1));
		}else if(position == 1){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_2));
		}else if(position == 2){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_3));
		}else if(position == 3){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_4));
		}else if(position == 4){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_5));
		}else if(position == 5){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_6));
		}else if(position == 6){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_7));
		}else if(position == 7){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_8));
		}else if(position == 8){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_9));
		}else if(position == 9){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_10));
		}else if(position == 10){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_11));
		}else if(position == 11){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_12));
		}else if(position == 12){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_13));
		}else if(position == 13){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_14));
		}else if(position == 14){
			editingImage.setColorFilter(context
					.getResources().getColor(R.color.b_color_15));
		}
		
		
		System.gc();
		return convertView;
	}	
}
