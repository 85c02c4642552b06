/*
 * Decodes its bitmap from a drawable resource and overrides the three hooks, so delete, select and
 * raise go to a StickerOperationListener2 and not to the inherited listener.
 */
package com.di.dslr.EditorPart.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

// The sticker screen's StickerView: loads its bitmap from a drawable and reports to a StickerOperationListener2.
public class StickerView2 extends StickerView {
    private StickerOperationListener2 operationListener;

    public StickerView2(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * This overloads rather than overrides the base setter, because the parameter type differs.
     */
    public void setOperationListener(StickerOperationListener2 listener) {
        this.operationListener = listener;
    }

    @Override
    void onRemove() {
        if (operationListener != null) operationListener.onDeleteClick();
    }

    @Override
    void onSelect() {
        if (operationListener != null) operationListener.onEdit(this);
    }

    @Override
    void onRaise() {
        if (operationListener != null) operationListener.onTop(this);
    }
}
