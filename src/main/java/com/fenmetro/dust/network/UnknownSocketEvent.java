package com.fenmetro.dust.network;

/**
 * A socket event the parser has no case for, or whose payload it could not read; it keeps only
 * the event name.
 */
public final class UnknownSocketEvent extends SocketEvent {
    private final String eventName;

    public UnknownSocketEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
