/*
 * Ends editing of StickerActivity's current sticker when the sticker view asks to clear the
 * selection, by turning off that sticker's in-edit flag.
 */
package com.di.dslr.EditorPart.Activities;

import com.di.dslr.EditorPart.sticker.EditCallback;

class StickerSelectionClearListener implements EditCallback {
    final StickerActivity activity;

    StickerSelectionClearListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    @Override
    public void clearSelection() {
        // The field is null when no sticker is selected, and the call then does nothing.
        if (activity.currentSticker != null) {
            activity.currentSticker.setInEdit(false);
        }
    }
}
