/*
 * Has no fields, so any clouds data in a forecast entry carries no values.
 */
package independenceday.aajkamausam.models;

public class Clouds {
}
