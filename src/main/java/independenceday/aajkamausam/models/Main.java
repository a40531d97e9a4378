/*
 * Holds a reply's temperature as text, with a getter and a setter.
 */
package independenceday.aajkamausam.models;

public class Main {

    private String temp;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
