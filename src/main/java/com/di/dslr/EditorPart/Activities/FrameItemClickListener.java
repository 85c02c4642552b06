/*
 * Applies the tapped frame in FrameActivity. The adapter highlight moves to the tapped position,
 * and frameImageView then shows that row's frame, or no frame for the first row.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.View;
import android.widget.AdapterView;

import com.di.dslr.EditorPart.frame.FrameItem;

class FrameItemClickListener implements AdapterView.OnItemClickListener {
    final FrameActivity activity;

    FrameItemClickListener(FrameActivity frameActivity) {
        this.activity = frameActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.frameAdapter.setSelectedPosition(position);
        activity.frameAdapter.notifyDataSetChanged();

        if (position == 0) {
            // Resource id 0 leaves the view with no image, so row 0 acts as "no frame".
            activity.frameImageView.setImageResource(0);
        } else {
            // Reads frameItems by adapter position directly, so the list must follow the adapter's
            // row order.
            activity.frameImageView.setImageResource(((FrameItem) activity.frameItems.get(position)).getImageResId());
        }
    }
}
