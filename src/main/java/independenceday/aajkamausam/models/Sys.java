/*
 * Sunrise and sunset times of a reply, as longs with getters only.
 */
package independenceday.aajkamausam.models;

public class Sys {

    private long sunrise;
    private long sunset;

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }
}
