/*
 * Has no fields, so rain data in an entry carries no values.
 */
package independenceday.aajkamausam.models;

public class Rain {
}
