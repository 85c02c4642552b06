/*
 * Saves the edited image and keeps the progress dialog up for one extra second.
 */
package com.di.dslr.GalleryPart;

import android.app.ProgressDialog;

class SaveRunnable implements Runnable {
    final AdjustEffectsActivityCenter activity;

    final ProgressDialog dialog;

    SaveRunnable(AdjustEffectsActivityCenter activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.activity.saveImage();
            Thread.sleep(1000);
        } catch (Exception e) {
        }
        // Any exception from saving or sleeping is caught above, so the dialog is still dismissed.
        dialog.dismiss();
    }
}
