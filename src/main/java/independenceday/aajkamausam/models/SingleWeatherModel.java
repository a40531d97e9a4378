/*
 * Holds the current-weather reply for one place: a status code, the place name, the time, the
 * temperature, the conditions and sunrise and sunset. Every field is text or an object, and each
 * has only a getter.
 */
package independenceday.aajkamausam.models;

/**
 * The "weather" reply: current conditions at one place.
 */
public class SingleWeatherModel {

    private String cod;
    /**
     * The place name as the reply gives it, such as "New Delhi" in the tests.
     */
    private String name;
    private String dt;
    private Main main;
    /**
     * A list, as in the forecast entries; the first element is read from its start.
     */
    private java.util.List<Weather> weather;
    private Sys sys;

    public String getCod() {
        return cod;
    }

    public String getName() {
        return name;
    }

    public String getDt() {
        return dt;
    }

    public Main getMain() {
        return main;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }

    public Sys getSys() {
        return sys;
    }
}
