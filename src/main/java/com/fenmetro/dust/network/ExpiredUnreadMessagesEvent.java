/*
 * Marker socket event that carries no data.
 */
package com.fenmetro.dust.network;

public final class ExpiredUnreadMessagesEvent extends SocketEvent {
    public ExpiredUnreadMessagesEvent() {
        super();
    }
}
