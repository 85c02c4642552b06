// Stand-in for the Facebook Audience Network SDK (not served by any registry): every request ends in "no fill".
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");
    public static final AdError AD_NOT_LOADED = new AdError(2001, "Ad not loaded");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
