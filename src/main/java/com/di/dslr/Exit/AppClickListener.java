/*
 * Opens the link of the tapped entry as a view intent, using the click position directly as the
 * index into the activity's apps list.
 */
package com.di.dslr.Exit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class AppClickListener implements AdapterView.OnItemClickListener {
    final BackActivity activity;

    AppClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            this.activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(this.activity.apps.get(position).getLink())
                    )
            );
        } catch (ActivityNotFoundException e){
            // This runs when no installed activity can handle the view intent. A long toast is
            // shown in place of the launch, so the exception does not escape the click.
            Toast.makeText(
                    this.activity,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG
            ).show();
        }
    }
}
