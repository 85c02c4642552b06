/*
 * Handles a text sticker's remove, select and raise events by updating the TextActivity reached
 * through the DoneClickListener holder: its stickers list, its textLayer views and which sticker
 * is current.
 */
package com.di.dslr.EditorPart.Activities;

import com.di.dslr.EditorPart.sticker.StickerOperationListener;
import com.di.dslr.EditorPart.sticker.StickerView;

class StickerOperationAdapter implements StickerOperationListener {

    final StickerView sticker;
    final DoneClickListener holder;

    StickerOperationAdapter(DoneClickListener holder, StickerView sticker) {
        this.holder = holder;
        this.sticker = sticker;
    }
    @Override
    public void onRemove() {
        // Removing from both the list and the layer keeps the two in step.
        this.holder.activity.stickers.remove(this.sticker);
        this.holder.activity.textLayer.removeView(this.sticker);
    }

    @Override
    public void onSelect(StickerView sticker) {
        this.holder.activity.currentSticker.setInEdit(false);
        this.holder.activity.currentSticker = sticker;
        this.holder.activity.currentSticker.setInEdit(true);
    }

    @Override
    public void onRaise(StickerView sticker) {
        // Moves the sticker to the end of the list: with [A, B, C], raising A gives [B, C, A],
        // while C, already last, returns early. Only the list order changes, not textLayer.
        int position = this.holder.activity.stickers.indexOf(sticker);
        if (position == this.holder.activity.stickers.size() - 1) {
            return;
        }
        StickerView raised = (StickerView) this.holder.activity.stickers.remove(position);
        this.holder.activity.stickers.add(this.holder.activity.stickers.size(), raised);
    }
}
