/*
 * Closes the owning activity when the bound view is clicked.
 */
package com.di.dslr.Exit;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BackActivity activity;

    CloseClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
