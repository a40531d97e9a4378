/*
 * Callback contract receiving one boolean that reports whether an operation succeeded.
 */
package independenceday.aajkamausam.adapter;

public interface interfaceclass {
  public void success(boolean isSuccess);
}
