/*
 * Marker event with no data, created by SocketEventParser for the authorized name.
 */
package com.fenmetro.dust.network;

public final class SocketAuthorizedEvent extends SocketEvent {
    public SocketAuthorizedEvent() {
        super();
    }
}
