/*
 * Socket event wrapping one DeleteAll payload, required at construction and fixed for the event's
 * lifetime.
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.DeleteAll;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteAllEvent extends SocketEvent {
    private final DeleteAll deleteAll;

    public DeleteAllEvent(DeleteAll deleteAll) {
        Intrinsics.checkNotNullParameter(deleteAll, "deleteAll");
        this.deleteAll = deleteAll;
    }

    public final DeleteAll getDeleteAll() {
        return this.deleteAll;
    }
}
