/*
 * Click handler that dismisses the dialog passed to its constructor, whatever view was clicked.
 */
package com.di.dslr.EditorPart.Activities;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final StickerActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(StickerActivity stickerActivity, Dialog dialog) {
        this.activity = stickerActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
