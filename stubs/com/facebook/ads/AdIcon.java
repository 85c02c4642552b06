// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads;

public class AdIcon {
    private final int width;
    private final int height;

    public AdIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
