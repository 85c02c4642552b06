/*
 * Handles taps on the color list by marking the tapped position selected in the activity's color
 * adapter, redrawing the list, then passing that position to the pen view.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.View;
import android.widget.AdapterView;

class ColorSelectListener implements AdapterView.OnItemClickListener {
    final DrawActivity activity;

    ColorSelectListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.colorAdapter.setSelectedPosition(pos);
        activity.colorAdapter.notifyDataSetChanged();
        // The pen view receives the list index, not a color value.
        activity.penView.setPaintColor(pos);
    }
}
