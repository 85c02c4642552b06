// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads;

import android.view.animation.Animation;

class ExpandAnimation extends Animation {
    ExpandAnimation(AdChoicesView view, int startWidth, int endWidth) {
    }
}
