/*
 * Two-method callback for visibility changes: one call on becoming visible, one on being hidden.
 */
package com.facebook.ads;

public interface VisibilityCallback {
    void onVisible();
    void onHidden();
}
