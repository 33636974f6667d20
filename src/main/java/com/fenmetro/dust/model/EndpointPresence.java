/*
 * Immutable presence record for one endpoint. It holds a required non-null id and status string
 * and a primitive long ts, all set once in the constructor and exposed only through getters.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class EndpointPresence {
    private final String id;
    private final String status;
    private final long ts;

    public EndpointPresence(String id, String status, long ts) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(status, "status");
        this.id = id;
        this.status = status;
        this.ts = ts;
    }

    public final String getId() {
        return this.id;
    }

    public final String getStatus() {
        return this.status;
    }

    public final long getTs() {
        return this.ts;
    }
}
