/*
 * Holds the three-hourly forecast reply: a status code and its entries, each a models.List from
 * this package.
 */
package independenceday.aajkamausam.models;

/**
 * The "forecast" reply: entries three hours apart.
 */
public class HourlyWeatherModel {

    private String cod;
    /**
     * Here List is the package's own entry class, so java.util.List is spelled out.
     */
    private java.util.List<List> list;

    public String getCod() {
        return cod;
    }

    public java.util.List<List> getList() {
        return list;
    }
}
