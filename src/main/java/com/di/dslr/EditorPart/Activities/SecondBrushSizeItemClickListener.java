/*
 * Sets DrawActivity's pen brush size from the tapped row of the size list backed by eraserAdapter,
 * after moving that adapter's highlight to the tapped position.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.View;
import android.widget.AdapterView;

class SecondBrushSizeItemClickListener implements AdapterView.OnItemClickListener {

    final DrawActivity activity;

    SecondBrushSizeItemClickListener(DrawActivity drawActivity) {
        this.activity = drawActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.eraserAdapter.setSelectedPosition(position);
        activity.eraserAdapter.notifyDataSetChanged();

        // Rows 0 to 5 give sizes 2, 6, 10, 15, 20 and 25, so tapping row 3 calls
        // setBrushSize(15.0F). Any other position only moves the highlight and keeps the current
        // size.
        if (position == 0) {
            activity.penView.setBrushSize(2.0F);
        } else if (position == 1) {
            activity.penView.setBrushSize(6.0F);
        } else if (position == 2) {
            activity.penView.setBrushSize(10.0F);
        } else if (position == 3) {
            activity.penView.setBrushSize(15.0F);
        } else if (position == 4) {
            activity.penView.setBrushSize(20.0F);
        } else if (position == 5) {
            activity.penView.setBrushSize(25.0F);
        }
    }
}
