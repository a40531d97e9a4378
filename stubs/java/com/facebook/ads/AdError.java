/*
 * Stand-in for Facebook Audience Network's AdError (no registry serves it here; ad services are not rebuilt).
 * Nothing ever loads: no fill, so nothing is shown.
 */
package com.facebook.ads;

/**
 * Carries only a message, while the library's AdError also has an error code.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
