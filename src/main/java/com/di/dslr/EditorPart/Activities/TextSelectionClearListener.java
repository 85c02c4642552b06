/*
 * Ends editing of TextActivity's current sticker when a selection clear is requested, by turning
 * off its in-edit flag. If there is no current sticker, nothing happens.
 */
package com.di.dslr.EditorPart.Activities;

import com.di.dslr.EditorPart.sticker.EditCallback;

class TextSelectionClearListener implements EditCallback {
    final TextActivity activity;

    TextSelectionClearListener(TextActivity textActivity) {
        this.activity = textActivity;
    }

    @Override
    public void clearSelection() {
        if (activity.currentSticker != null) {
            activity.currentSticker.setInEdit(false);
        }
    }
}
