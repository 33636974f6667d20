/*
 * Lists four coordinate spaces, BASE, SENSOR, VIEW and OUTPUT, in declaration order.
 */
package app.positioning;

public enum CoordinateSpace {
    BASE,
    SENSOR,
    VIEW,
    OUTPUT
}
