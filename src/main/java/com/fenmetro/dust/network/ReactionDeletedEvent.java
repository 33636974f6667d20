/*
 * Socket event that holds the raw JSON text of an onReactionDeleted payload without parsing it.
 */
package com.fenmetro.dust.network;

import kotlin.jvm.internal.Intrinsics;

public final class ReactionDeletedEvent extends SocketEvent {
    private final String json;

    public ReactionDeletedEvent(String json) {
        super();
        Intrinsics.checkNotNullParameter(json, "json");
        this.json = json;
    }

    public final String getJson() {
        return this.json;
    }
}
