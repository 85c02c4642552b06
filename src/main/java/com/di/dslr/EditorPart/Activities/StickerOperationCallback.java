/*
 * Callback attached to one placed sticker. It keeps the activity's placed-sticker list, sticker
 * frame and current-sticker field in step with that sticker's delete, edit and bring-to-front
 * actions, and it reaches the activity through the pick listener that created it.
 */
package com.di.dslr.EditorPart.Activities;

import com.di.dslr.EditorPart.sticker.StickerOperationListener2;
import com.di.dslr.EditorPart.sticker.StickerView2;

class StickerOperationCallback implements StickerOperationListener2 {
    final StickerPickItemClickListener parent;
    final StickerView2 sticker;

    StickerOperationCallback(StickerPickItemClickListener stickerPickItemClickListener, StickerView2 stickerView) {
        this.parent = stickerPickItemClickListener;
        this.sticker = stickerView;
    }

    @Override
    public void onDeleteClick() {
        // The sticker is removed from both the list and the frame, so it is neither tracked nor
        // drawn afterwards.
        parent.activity.placedStickers.remove(this.sticker);
        parent.activity.stickerFrame.removeView(this.sticker);
    }

    @Override
    public void onEdit(StickerView2 view) {
        // The old current sticker leaves edit mode before the new one enters it, so this path
        // leaves one sticker in edit.
        this.parent.activity.currentSticker.setInEdit(false);
        this.parent.activity.currentSticker = view;
        this.parent.activity.currentSticker.setInEdit(true);
    }

    // Moves the touched sticker to the end of the list so it is drawn on top
    @Override
    public void onTop(StickerView2 view) {
        int position = this.parent.activity.placedStickers.indexOf(view);
        // If the sticker is already last, nothing changes. For example, with three stickers and
        // the touched one at index 0, it is removed and re-added at index 2.
        if (position != this.parent.activity.placedStickers.size() - 1) {
            StickerView2 raised = (StickerView2) this.parent.activity.placedStickers.remove(position);
            this.parent.activity.placedStickers.add(this.parent.activity.placedStickers.size(), raised);
        }
    }
}
