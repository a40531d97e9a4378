package independenceday.aajkamausam.extra;

/**
 * Preference keys for stored coordinates, read through PreferenceHelper, and the weather API's host.
 */
public class WsConstant {

    public static final String PRF_VALID_LATITUDE = "latitude";
    public static final String PRF_VALID_LONGITUDE = "longitude";
    public static final String PRF_FIND_LATITUDE = "findlatitude";
    public static final String PRF_FIND_LONGITUDE = "findlongitude";

    /**
     * The weather API's host, the system property weather.api when set.
     */
    public static String weatherApi() {
        return System.getProperty("weather.api", "http://api.openweathermap.org");
    }


}
