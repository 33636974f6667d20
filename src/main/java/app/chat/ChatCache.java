/*
 * Contract for a named cache that can be started, stopped and asked whether it is active.
 */
package app.chat;

public interface ChatCache {

    void start();

    void stop();

    boolean isActive();

    String getName();
}
