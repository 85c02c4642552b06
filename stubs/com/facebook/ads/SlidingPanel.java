// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.widget.FrameLayout;

class SlidingPanel extends FrameLayout {
    int dragRange;
    int dragState;
    int currentTop;
    boolean atBottom;
    ViewDragHelper dragHelper;
    View dragView;

    SlidingPanel(Context context) {
        super(context);
    }

    void onSettledAtTop() {
    }

    void onSettledAtBottom() {
    }
}
