/*
 * Marker event with no data, created by SocketEventParser for the connect name.
 */
package com.fenmetro.dust.network;

public final class SocketConnectedEvent extends SocketEvent {
    public SocketConnectedEvent() {
        super();
    }
}
