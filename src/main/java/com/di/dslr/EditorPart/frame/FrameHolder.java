/*
 * Groups a LinearLayout and an ImageView as a plain field holder.
 */
package com.di.dslr.EditorPart.frame;

import android.widget.ImageView;
import android.widget.LinearLayout;

class FrameHolder {
    LinearLayout layout;
    ImageView image;
}
