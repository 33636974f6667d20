/*
 * Abstract record that exposes a long timestamp and a name string.
 */
package app.model;

public abstract class Record {
    public abstract long getTimestamp();

    public abstract String getName();
}
