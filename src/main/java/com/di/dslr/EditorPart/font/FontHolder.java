/*
 * Groups a TextView and a Typeface as a plain field holder.
 */
package com.di.dslr.EditorPart.font;

import android.graphics.Typeface;
import android.widget.TextView;

class FontHolder {
    TextView text;
    Typeface typeface;
}
