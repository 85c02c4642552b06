/*
 * Places a sticker when a grid item is picked. It reads the resource id at the tapped position
 * from the activity's sticker list and builds a sticker view showing it. It then wires a callback
 * that keeps the activity's state in step, adds the view to the sticker frame and the placed list,
 * makes it current, hides the grid and closes the dialog.
 */
package com.di.dslr.EditorPart.Activities;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.di.dslr.EditorPart.sticker.StickerView2;

class StickerPickItemClickListener implements AdapterView.OnItemClickListener {
    final StickerActivity activity;
    final GridView gridView;
    final Dialog dialog;


    StickerPickItemClickListener(StickerActivity stickerActivity, GridView gridView, Dialog dialog) {
        this.activity = stickerActivity;
        this.gridView = gridView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StickerView2 stickerView = new StickerView2(activity);
        // The picked id is kept on the activity as well as being used for this view.
        activity.stickerResId = (int) activity.stickerList.get(position);
        stickerView.setImageResource(activity.stickerResId);
        // The callback receives this listener so that later delete, edit and top events can reach
        // the activity.
        stickerView.setOperationListener(new StickerOperationCallback(this, stickerView));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        activity.stickerFrame.addView(stickerView, layoutParams);
        // The view is added to both the frame and the placed list, which the callback later
        // updates together.
        activity.placedStickers.add(stickerView);
        activity.setCurrentSticker(stickerView);
        this.gridView.setVisibility(View.GONE);
        this.dialog.dismiss();
    }
}
