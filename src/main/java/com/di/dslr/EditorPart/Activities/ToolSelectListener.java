/*
 * Handles taps on the tool list. It highlights the tapped entry in the activity's style adapter
 * and redraws the list, then switches the pen view's brush according to the tapped position.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.View;
import android.widget.AdapterView;

class ToolSelectListener implements AdapterView.OnItemClickListener {
    final DrawActivity activity;

    ToolSelectListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.styleAdapter.setSelectedPosition(pos);
        activity.styleAdapter.notifyDataSetChanged();

        // Positions 0 to 5 each select one brush, with 0 calling resetBrush. Any other position
        // only moves the highlight and leaves the current brush unchanged.
        if (pos == 0) {
            activity.penView.resetBrush();
        } else if (pos == 1) {
            activity.penView.setBlurBrush();
        } else if (pos == 2) {
            activity.penView.setMarkerBrush();
        } else if (pos == 3) {
            activity.penView.setDashedBrush();
        } else if (pos == 4) {
            activity.penView.setWhiteDashBrush();
        } else if (pos == 5) {
            activity.penView.setDashedLineBrush();
        }
    }
}
