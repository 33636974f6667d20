/*
 * Marker event with no data, created by SocketEventParser for the unauthorized name.
 */
package com.fenmetro.dust.network;

public final class SocketUnauthorizedEvent extends SocketEvent {
    public SocketUnauthorizedEvent() {
        super();
    }
}
