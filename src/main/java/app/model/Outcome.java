/*
 * Abstract result type that exposes an error as an Exception and a message string.
 */
package app.model;

public abstract class Outcome {
    public abstract Exception getError();

    public abstract String getMessage();
}
