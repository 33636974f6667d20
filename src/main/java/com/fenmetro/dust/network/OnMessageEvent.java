/*
 * Socket event that holds the raw JSON text of an onMessage payload without parsing it.
 */
package com.fenmetro.dust.network;

import kotlin.jvm.internal.Intrinsics;

public final class OnMessageEvent extends SocketEvent {
    private final String json;

    public OnMessageEvent(String json) {
        super();
        Intrinsics.checkNotNullParameter(json, "json");
        this.json = json;
    }

    public final String getJson() {
        return this.json;
    }
}
