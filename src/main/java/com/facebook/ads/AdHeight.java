/*
 * Four fixed ad heights in pixels, each mapped by toIndex to a small position number.
 */
package com.facebook.ads;

public enum AdHeight {
    HEIGHT_100(-1, 100), HEIGHT_120(-1, 120), HEIGHT_300(-1, 300), HEIGHT_400(-1, 400);

    private final int noneValue;
    private final int pixels;

    private AdHeight(int noneValue, int pixels) {
        this.noneValue = noneValue;
        this.pixels = pixels;
    }

    /**
     * Maps the pixel height to a 1-based index, for example HEIGHT_300 gives 3; the four declared
     * heights all match a case, so they never reach the -1 default.
     */
    public int toIndex() {
        switch(this.pixels) {
            case 100:
                return 1;
            case 120:
                return 2;
            case 300:
                return 3;
            case 400:
                return 4;
            default:
                return -1;
        }
    }
}
