/*
 * Static display helpers: epoch-second timestamps as text, a first-letter capital and the one
 * weather image.
 */
package independenceday.aajkamausam.Activity;

import android.widget.ImageView;

import independenceday.aajkamausam.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utilitses {

    /**
     * Formats epoch seconds with the given pattern in the device's time zone.
     */
    public static String getDate(long timeStamp, String format) {
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        return new SimpleDateFormat(format).format(new Date(timeStamp * 1000));
    }

    public static String capitalize(String text) {
        if (text.isEmpty()) {
            return text;
        }
        // Only the first character changes: "clear sky" becomes "Clear sky"; an empty string
        // returns unchanged.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    // The app has one weather picture, whatever the icon code.
    public static void setWeatherTypeFace(ImageView imageView, String icon) {
        imageView.setImageResource(R.drawable.btl);
    }
}
