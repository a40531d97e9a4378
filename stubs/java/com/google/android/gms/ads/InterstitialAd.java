/*
 * Stand-in for Google Mobile Ads' InterstitialAd (no registry serves it here; ad services are not rebuilt).
 * Nothing ever loads: no fill, so nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Does nothing and never calls the listener, while the library reports onAdLoaded or
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
