/*
 * Shows a short toast when the save progress dialog closes. It reads "Image not saved" if the
 * activity's savedImagePath is null; otherwise it shows the savedtofolder text followed by that
 * path.
 */
package com.di.dslr.GalleryPart;

import android.content.DialogInterface;
import android.widget.Toast;

import com.di.dslr.R;

class SaveDismissListener implements DialogInterface.OnDismissListener {
    final AdjustEffectsActivityCenter activity;

    SaveDismissListener(AdjustEffectsActivityCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The path is read when the dialog is dismissed, so the toast reflects whatever the save
        // left there.
        Toast.makeText(
                this.activity.getApplicationContext(),
                this.activity.savedImagePath == null ? "Image not saved" : this.activity.getResources()
                        .getString(R.string.savedtofolder)
                        .toString() + this.activity.savedImagePath,
                Toast.LENGTH_SHORT
        ).show();
    }
}
