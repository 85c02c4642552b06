package com.di.dslr.EditorPart.sticker;

// Called when the photo is tapped: deselects the current sticker.
public interface EditCallback {
    void clearSelection();
}
