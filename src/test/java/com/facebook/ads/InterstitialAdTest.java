/*
 * Checks that an interstitial ad built on the ad classes here never loads. loadAd reports a
 * no-fill error to the listener, isAdLoaded stays false, and showAd refuses and reports a
 * not-loaded error.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Test
    public void loadEndsInNoFillAndShowReportsNotLoaded() {
        final List<AdError> errors = new ArrayList<>();
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication(), "placement");
        ad.setAdListener(new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(Ad a) { }
            @Override public void onInterstitialDismissed(Ad a) { }
            @Override public void onError(Ad a, AdError error) { errors.add(error); }
            @Override public void onAdLoaded(Ad a) { }
            @Override public void onAdClicked(Ad a) { }
            @Override public void onLoggingImpression(Ad a) { }
        });

        ad.loadAd();
        // This is checked straight after loadAd with no looper run, so the test expects the error
        // to arrive synchronously.
        assertEquals(1, errors.size());
        assertEquals(AdError.NO_FILL.getErrorMessage(), errors.get(0).getErrorMessage());
        assertFalse(ad.isAdLoaded());

        assertFalse(ad.showAd());
        // AdError has no equals method, so this checks that the very AD_NOT_LOADED constant was
        // passed, while the first error is matched by its message.
        assertEquals(AdError.AD_NOT_LOADED, errors.get(1));
    }
}
