/*
 * Stand-in for Facebook Audience Network's Ad (no registry serves it here; ad services are not rebuilt).
 * Nothing ever loads: no fill, so nothing is shown.
 */
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad, which has destroy and getPlacementId.
 */
public interface Ad {
}
