/*
 * One three-hourly entry: its time, main temperature, conditions and the cloud, wind, rain and sys
 * parts, each with a getter and a setter that do nothing beyond reading or writing the field.
 */
package independenceday.aajkamausam.models;

/**
 * One entry of the "forecast" reply.
 */
public class List {

    /**
     * A long, unlike the text dt of the daily and current replies; the tests give it in seconds,
     * steps of 10800 being three hours.
     */
    private long dt;
    private Main main;
    /**
     * java.util.List is spelled out because this class itself is named List.
     */
    private java.util.List<Weather> weather;
    /**
     * Clouds, Wind and Rain have no fields, so these three only record that the part exists.
     */
    private Clouds clouds;
    private Wind wind;
    private Rain rain;
    private Sys sys;

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public Main getMain() {
        return main;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }

    public void setWeather(java.util.List<Weather> weather) {
        this.weather = weather;
    }

    public Clouds getClouds() {
        return clouds;
    }

    public void setClouds(Clouds clouds) {
        this.clouds = clouds;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public Rain getRain() {
        return rain;
    }

    public void setRain(Rain rain) {
        this.rain = rain;
    }

    public Sys getSys() {
        return sys;
    }

    public void setSys(Sys sys) {
        this.sys = sys;
    }
}
