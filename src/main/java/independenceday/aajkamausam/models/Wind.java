/*
 * Has no fields, so wind data in an entry carries no values.
 */
package independenceday.aajkamausam.models;

public class Wind {
}
