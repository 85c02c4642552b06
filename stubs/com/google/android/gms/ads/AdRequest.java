// Stand-in for Google Mobile Ads (not served by any registry): no ad ever loads ("no fill").
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
