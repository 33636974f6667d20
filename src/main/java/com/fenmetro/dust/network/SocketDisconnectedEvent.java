/*
 * Marker event with no data, created by SocketEventParser for the disconnect name.
 */
package com.fenmetro.dust.network;

public final class SocketDisconnectedEvent extends SocketEvent {
    public SocketDisconnectedEvent() {
        super();
    }
}
