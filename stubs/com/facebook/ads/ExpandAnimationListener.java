// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    ExpandAnimationListener(AdChoicesView view, int endWidth, int startWidth) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
