/*
 * Backs a list of effect choices. Each row is inflated from the effect_item layout and filled with
 * an EffectItem's thumbnail bitmap and name. Its ImageView is passed to a ColorFilters method
 * chosen by its position. The row at selectedPosition gets the rect_shape background, and all
 * others get none. Item order must therefore match the ColorFilters calls in getView for positions
 * 0 to 18.
 */
package com.di.dslr.EditorPart.effects;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.di.dslr.R;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {

	/**
	 * Index of the highlighted row; it starts at 0, so the first item is highlighted until this is
	 * set.
	 */
	private int selectedPosition;
	Context context;
	/**
	 * Raw list; getView casts every element to EffectItem, so elements of any other type throw
	 * ClassCastException.
	 */
	ArrayList items;
	private LayoutInflater inflater;

	public EffectAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * Only stores the index; the highlight shows once the adapter view redraws its rows.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition =  position;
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
	public View getView(int position, View view, ViewGroup parent) {

		// Reuses a recycled row when one is given, and inflates only when none exists.
		if(view == null)
			view = inflater.inflate(R.layout.effect_item, null);

		LinearLayout llMain = (LinearLayout) view.findViewById(R.id.ll_main);
		ImageView img = (ImageView) view.findViewById(R.id.effect_img);
		TextView txt = (TextView)view.findViewById(R.id.effect_name);

		int thumbId = ((EffectItem)items.get(position)).getThumbRes();
		String name = ((EffectItem)items.get(position)).getName();

		if (position == selectedPosition) {
			llMain.setBackgroundResource(R.drawable.rect_shape);
		}else{
			// Resource 0 clears the background, which is needed because a recycled row may still
			// carry the highlight.
			llMain.setBackgroundResource(0);
		}

		// Preview each effect by applying its color filter to the thumbnail
		if (position == 0) {
			ColorFilters.applyOriginal(img);
		}

		if (position == 1) {
			ColorFilters.applyGrayscale(img);
		}

		if (position == 2) {
			ColorFilters.applyMutedGrayscale(img);
		}

		if (position == 3) {
			ColorFilters.applyBrightContrast(img);
		}

		if (position == 4) {
			ColorFilters.applySoftContrast(img);
		}

		if (position == 5) {

			ColorFilters.applyBrightGlow(img);
		}

		if (position == 6) {
			ColorFilters.applyBrightLift(img);
		}

		if (position == 7) {
			ColorFilters.applyCoolTone(img);
		}

		if (position == 8) {
			ColorFilters.applyNegativeCool(img);
		}

		if (position == 9) {
			ColorFilters.applyWarmTint(img);
		}

		if (position == 10) {
			ColorFilters.applyWarmBoost(img);
		}

		if (position == 11) {
			ColorFilters.applyGoldenGlow(img);
		}

		if (position == 12) {
			ColorFilters.applyCoolBoost(img);
		}

		if (position == 13) {
			ColorFilters.applyVividRed(img);
		}

		if (position == 14) {
			ColorFilters.applyFadeGreen(img);
		}

		if (position == 15) {
			ColorFilters.applyDarkTone(img);
		}

		if (position == 16) {
			ColorFilters.applyNegativeWarm(img);
		}


		if (position == 17) {
			ColorFilters.applyInvertCool(img);
		}

		if (position == 18) {
			ColorFilters.applyAlphaMask(img);
		}

		// Decodes the item's thumbnail resource afresh each time the row is bound.
		img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),thumbId));

		txt.setText(name);

		return view;
	}
}
