/*
 * Immutable request body pairing an optional inviter id with a mandatory source string. Only
 * source is null-checked, so inviterId may be null.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptedInviteRequest {
    private final String inviterId;
    private final String source;

    public AcceptedInviteRequest(String inviterId, String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.inviterId = inviterId;
        this.source = source;
    }

    public final String getInviterId() {
        return this.inviterId;
    }

    public final String getSource() {
        return this.source;
    }
}
