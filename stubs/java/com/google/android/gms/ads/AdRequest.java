/*
 * Stand-in for Google Mobile Ads' AdRequest (no registry serves it here; ad services are not rebuilt).
 * Nothing ever loads: no fill, so nothing is shown.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Offers only build(), while the library's builder also takes options such as addKeyword.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
