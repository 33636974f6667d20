/*
 * Empty abstract class that declares no fields or methods of its own.
 */
package app.chat;

public abstract class BaseEntity {
}
