/*
 * Converts a kelvin reading given as text: 305.65 gives 32.5 °C, and 32.5 * 9 / 5 + 32 gives 90.5
 * °F.
 */
package independenceday.aajkamausam.Activity;

/**
 * The weather API gives temperatures in kelvin, as text.
 */
public class TempUnitConverter {

    public static Double convertToCelsius(String kelvin) {
        return Double.valueOf(kelvin) - 273.15;
    }

    public static Double convertToFahrenheit(String kelvin) {
        return convertToCelsius(kelvin) * 9 / 5 + 32;
    }
}
