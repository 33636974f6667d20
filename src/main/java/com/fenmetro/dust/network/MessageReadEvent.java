/*
 * Socket event that wraps the MessageRead that SocketEventParser decodes from a message_read
 * payload; the data must not be null.
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.MessageRead;

import kotlin.jvm.internal.Intrinsics;

public final class MessageReadEvent extends SocketEvent {
    private final MessageRead data;

    public MessageReadEvent(MessageRead data) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    public final MessageRead getData() {
        return this.data;
    }
}
