/*
 * Contract for objects that expose an id and a name for display.
 */
package com.fenmetro.dust.model;

public interface Displayable {
    String getDisplayName();

    String getId();
}
