/*
 * Callbacks that StickerView2 makes instead of StickerOperationListener on delete, select and
 * raise.
 */
package com.di.dslr.EditorPart.sticker;

public interface StickerOperationListener2 {
    void onDeleteClick();

    void onEdit(StickerView2 sticker);

    void onTop(StickerView2 sticker);
}
