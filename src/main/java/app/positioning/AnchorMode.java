/*
 * Lists two anchor modes, ABSOLUTE and RELATIVE_TO_SENSOR, in declaration order.
 */
package app.positioning;

public enum AnchorMode {
    ABSOLUTE,
    RELATIVE_TO_SENSOR
}
