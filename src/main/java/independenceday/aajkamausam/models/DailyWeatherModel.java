/*
 * Holds the daily forecast reply: a code and one entry per day, each with its time, minimum and
 * maximum temperature and its conditions. The nested List class hides java.util.List inside this
 * file.
 */
package independenceday.aajkamausam.models;

/**
 * The "forecast/daily" reply: one entry a day.
 */
public class DailyWeatherModel {

    private String cod;
    /**
     * java.util.List is written in full because the nested class List below takes the short name.
     */
    private java.util.List<List> list;

    public String getCod() {
        return cod;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public static class List {

        /**
         * The day's time is kept as text here, while models.List keeps its dt as a long.
         */
        private String dt;
        private Temp temp;
        private java.util.List<Weather> weather;

        public String getDt() {
            return dt;
        }

        public Temp getTemp() {
            return temp;
        }

        public java.util.List<Weather> getWeather() {
            return weather;
        }
    }

    public static class Temp {

        /**
         * Minimum and maximum are text, the form TempUnitConverter reads.
         */
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }
}
