/*
 * Immutable detail record for a conversation, extending BaseDTO, that holds the creator, the
 * admins and the participants. All four constructor arguments are required non-null.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class ConversationInfo extends BaseDTO implements Serializable {
    private final List<Participant> admins;
    private final String creator;
    private final List<Participant> participants;

    public ConversationInfo(String id, String creator, List<? extends Participant> admins, List<? extends Participant> participants) {
        super(id);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(admins, "admins");
        Intrinsics.checkNotNullParameter(participants, "participants");
        this.creator = creator;
        // Both lists are stored as given after an unchecked cast from List<? extends Participant>,
        // so later changes to the caller's lists show through the getters.
        this.admins = (List) admins;
        this.participants = (List) participants;
    }

    public final List<Participant> getAdmins() {
        return this.admins;
    }

    public final String getCreator() {
        return this.creator;
    }

    public final List<Participant> getParticipants() {
        return this.participants;
    }

    /**
     * Builds the text from the BaseDTO id plus all three fields. Equality is still inherited from
     * BaseDTO and uses the id alone.
     */
    public String toString() {
        String id = getId();
        String creator = this.creator;
        List admins = this.admins;
        List participants = this.participants;
        return "ConversationInfo{id='" + id + "'creator='" + creator + "', admins=" + admins + ", participants=" + participants + "}";
    }
}
