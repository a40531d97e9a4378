/*
 * One weather condition: a numeric id, a description and an icon code, each with a getter only.
 */
package independenceday.aajkamausam.models;

public class Weather {

    private int id;
    private String description;
    private String icon;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The icon code does not change the picture, since setWeatherTypeFace always sets the same
     * drawable.
     */
    public String getIcon() {
        return icon;
    }
}
