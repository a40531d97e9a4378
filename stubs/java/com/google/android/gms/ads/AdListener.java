/*
 * Stand-in for Google Mobile Ads' AdListener (no registry serves it here; ad services are not rebuilt).
 * Nothing ever loads: no fill, so nothing is shown.
 */
package com.google.android.gms.ads;

/**
 * Lacks onAdFailedToLoad, which the library's AdListener has.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
