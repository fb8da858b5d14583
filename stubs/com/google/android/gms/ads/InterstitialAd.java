/*
 * Stand-in for the Google Mobile Ads interstitial, which this host can't have: no ad service is
 * reached, so no ad ever loads and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * Always false here, whereas the real class returns true once a requested ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
