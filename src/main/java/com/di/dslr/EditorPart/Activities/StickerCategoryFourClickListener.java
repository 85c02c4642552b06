/*
 * Switches the sticker picker grid to the fourth sticker set. The activity's shared sticker list
 * is emptied and refilled by the activity, then wrapped in a new adapter that is stored on the
 * activity and set on the grid.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.View;
import android.widget.GridView;

import com.di.dslr.EditorPart.sticker.StickerAdapter;

class StickerCategoryFourClickListener implements View.OnClickListener {
    final StickerActivity activity;
    final GridView gridView;

    StickerCategoryFourClickListener(StickerActivity stickerActivity, GridView gridView) {
        this.activity = stickerActivity;
        this.gridView = gridView;
    }

    @Override
    public void onClick(View view) {
        activity.stickerList.clear();
        activity.loadStickerSet4();
        activity.stickerAdapter = new StickerAdapter(activity.getApplicationContext(), activity.stickerList);
        this.gridView.setAdapter(activity.stickerAdapter);
    }
}
