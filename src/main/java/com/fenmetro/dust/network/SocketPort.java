/*
 * Contract for a socket connection that sends SocketRequest objects and publishes incoming
 * SocketEvent objects on one shared stream.
 */
package com.fenmetro.dust.network;

import io.reactivex.subjects.PublishSubject;

public interface SocketPort {
    void connectToSocket();

    void disconnect();

    void emit(SocketRequest socketRequest);

    /**
     * A PublishSubject replays nothing, so a subscriber sees only the events published after it
     * subscribes.
     */
    PublishSubject<SocketEvent> getSocketStream();

    boolean isConnected();

    boolean isConnectedOrConnecting();
}
