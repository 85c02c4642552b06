/*
 * Caches the logo and name views of one item.
 */
package com.di.dslr.Exit;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView logo;

    TextView name;
}
