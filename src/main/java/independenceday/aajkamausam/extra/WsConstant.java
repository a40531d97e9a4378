package independenceday.aajkamausam.extra;

/**
 * Preference keys for stored coordinates, read through PreferenceHelper.
 */
public class WsConstant {

    public static final String PRF_VALID_LATITUDE = "latitude";
    public static final String PRF_VALID_LONGITUDE = "longitude";
    public static final String PRF_FIND_LATITUDE = "findlatitude";
    public static final String PRF_FIND_LONGITUDE = "findlongitude";


}
