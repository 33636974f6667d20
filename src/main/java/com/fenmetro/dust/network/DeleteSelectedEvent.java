/*
 * Socket event carrying a single DeleteSelected payload, null-checked when built and never
 * replaced afterwards.
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.DeleteSelected;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteSelectedEvent extends SocketEvent {
    private final DeleteSelected deleteSelected;

    public DeleteSelectedEvent(DeleteSelected deleteSelected) {
        Intrinsics.checkNotNullParameter(deleteSelected, "deleteSelected");
        this.deleteSelected = deleteSelected;
    }

    public final DeleteSelected getDeleteSelected() {
        return this.deleteSelected;
    }
}
