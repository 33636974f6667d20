/*
 * Socket event that holds the raw JSON text of an onReaction payload without parsing it.
 */
package com.fenmetro.dust.network;

import kotlin.jvm.internal.Intrinsics;

public final class ReactionEvent extends SocketEvent {
    private final String json;

    public ReactionEvent(String json) {
        super();
        Intrinsics.checkNotNullParameter(json, "json");
        this.json = json;
    }

    public final String getJson() {
        return this.json;
    }
}
