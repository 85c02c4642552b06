/*
 * Caches a row's layout and image views so MagicAdapter skips repeated lookups.
 */
package com.di.dslr.EditorPart.draw;

import android.widget.ImageView;
import android.widget.LinearLayout;

class MagicHolder {
    LinearLayout layout;
    ImageView image;
}
