/*
 * Socket event wrapping one DeleteExpired payload; the constructor throws on null and the field is
 * final.
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.DeleteExpired;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteExpiredEvent extends SocketEvent {
    private final DeleteExpired deleteExpired;

    public DeleteExpiredEvent(DeleteExpired deleteExpired) {
        Intrinsics.checkNotNullParameter(deleteExpired, "deleteExpired");
        this.deleteExpired = deleteExpired;
    }

    public final DeleteExpired getDeleteExpired() {
        return this.deleteExpired;
    }
}
