/*
 * Callbacks that a StickerView makes on delete, select and raise.
 */
package com.di.dslr.EditorPart.sticker;

public interface StickerOperationListener {
    void onRemove();

    void onSelect(StickerView sticker);

    void onRaise(StickerView sticker);
}
