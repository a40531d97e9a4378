/*
 * Stand-in for the location library's Configurations (not served by any registry here).
 */
package com.yayandroid.locationmanager.configuration;

public final class Configurations {

    private Configurations() {
    }

    /**
     * Keeps only the two texts, while the library's default also sets permission, Google Play
     * Services and provider settings.
     */
    public static LocationConfiguration defaultConfiguration(String rationalMessage, String gpsMessage) {
        return new LocationConfiguration(rationalMessage, gpsMessage);
    }
}
