/*
 * Stand-in for the location library's LocationConfiguration (not served by any registry here):
 * holds the two texts that LocationBaseActivity shows.
 */
package com.yayandroid.locationmanager.configuration;

public class LocationConfiguration {

    private final String rationalMessage;
    private final String gpsMessage;

    /**
     * Built only through Configurations here, while the library's class is built with its Builder
     * and also holds tracking and provider settings.
     */
    LocationConfiguration(String rationalMessage, String gpsMessage) {
        this.rationalMessage = rationalMessage;
        this.gpsMessage = gpsMessage;
    }

    public String getRationalMessage() {
        return rationalMessage;
    }

    public String getGpsMessage() {
        return gpsMessage;
    }
}
