/*
 * Minimal place view made of a name, an address and a location.
 */
package com.fenmetro.cyberdust.locationmodule.response;

public interface SimpleLocationInfo {

    String getAddress();

    Location getLocation();

    String getName();
}
