package com.fenmetro.dust.network;

import dc.c_2;

/**
 * Port for the socket connection. emit sends a SocketRequest.
 */
public interface SocketPort {
    void connectToSocket();

    void disconnect();

    void emit(SocketRequest socketRequest);

    c_2 getSocketStream();

    boolean isConnected();

    boolean isConnectedOrConnecting();
}
