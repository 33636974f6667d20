/*
 * Socket event holding one DeleteSingle payload that must be non-null and cannot be reassigned.
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.DeleteSingle;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteSingleEvent extends SocketEvent {
    private final DeleteSingle deleteSingle;

    public DeleteSingleEvent(DeleteSingle deleteSingle) {
        Intrinsics.checkNotNullParameter(deleteSingle, "deleteSingle");
        this.deleteSingle = deleteSingle;
    }

    public final DeleteSingle getDeleteSingle() {
        return this.deleteSingle;
    }
}
