// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads.internal.action;

public abstract class AdAction {
    public abstract void execute();
}
