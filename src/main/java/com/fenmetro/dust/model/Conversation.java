/*
 * Conversation list entry keyed by conversationId, which is also passed to BaseDTO as the id.
 * Equality and hashing use only conversationId. Natural ordering sorts by updatedDate descending,
 * so sorting a list puts the newest conversations first. Participants start empty and are attached
 * later through setParticipants. A mask-taking constructor supplies a default subtitle, and
 * ConversationKt copies these fields into a Chat.
 */
package com.fenmetro.dust.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class Conversation extends BaseDTO implements Serializable, Comparable<Conversation> {
    private final String accountId;
    private int count;
    private final String conversationId;
    private final boolean isMuted;
    private boolean missedMessage;
    private String otherAccountId;
    private List<? extends Participant> participants;
    private String photoURL;
    private String subtitle;
    private final String title;
    private final Type type;
    private long updatedDate;

    /**
     * Two conversation kinds. $ENTRIES is built once from values() when the enum loads, and
     * getEntries returns that same object each time.
     */
    public enum Type {
        Default,
        Group;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Default-argument bridge. Bit 1024 of mask is bit 10, the index of the eleventh parameter,
     * subtitle, so with mask 1024 subtitle is replaced by an empty string. Every other argument
     * passes through unchanged, and the marker is ignored.
     */
    public Conversation(String conversationId, String accountId, String title, String photoURL, boolean isMuted, int count, long updatedDate, Type type, String otherAccountId, boolean missedMessage, String subtitle, int mask, DefaultConstructorMarker marker) {
        this(conversationId, accountId, title, photoURL, isMuted, count, updatedDate, type, otherAccountId, missedMessage, (mask & 1024) != 0 ? "" : subtitle);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Conversation)) {
            return false;
        }
        // Compares conversationId rather than the inherited id. Both hold the same value at
        // construction, but setId can change only the BaseDTO id.
        return Intrinsics.areEqual(this.conversationId, ((Conversation) obj).conversationId);
    }

    public int hashCode() {
        // Matches equals by hashing conversationId alone, which the constructor has already
        // rejected if null.
        return this.conversationId.hashCode();
    }

    public String toString() {
        return "Conversation{id='" + getId() + "', conversationId='" + this.conversationId + "', title='" + this.title + "', isMuted=" + this.isMuted + ", count=" + this.count + ", updatedDate=" + this.updatedDate + ", type=" + this.type + ", photoURL='" + this.photoURL + "', accountId='" + this.accountId + "', otherAccountId='" + this.otherAccountId + "', participants=" + this.participants + '}';
    }

    public Conversation(String conversationId, String accountId, String title, String photoURL, boolean isMuted, int count, long updatedDate, Type type, String otherAccountId, boolean missedMessage, String subtitle) {
        // The id reaches BaseDTO before these checks run, but BaseDTO's own check already rejects
        // a null conversationId. subtitle is not checked and may be null.
        super(conversationId);
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(photoURL, "photoURL");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(otherAccountId, "otherAccountId");
        this.conversationId = conversationId;
        this.accountId = accountId;
        this.title = title;
        this.photoURL = photoURL;
        this.isMuted = isMuted;
        this.count = count;
        this.updatedDate = updatedDate;
        this.type = type;
        this.otherAccountId = otherAccountId;
        this.missedMessage = missedMessage;
        this.subtitle = subtitle;
        // Participants are not a constructor argument; they start as an empty list until
        // setParticipants replaces it.
        this.participants = CollectionsKt.emptyList();
    }

    @Override
    public int compareTo(Conversation other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Arguments are reversed, giving descending order. For this=200 and other=100,
        // compare(100, 200) is negative, so the entry updated at 200 sorts first.
        return Intrinsics.compare(other.updatedDate, this.updatedDate);
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getConversationId() {
        return this.conversationId;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean getMissedMessage() {
        return this.missedMessage;
    }

    public final String getOtherAccountId() {
        return this.otherAccountId;
    }

    public final List<Participant> getParticipants() {
        // An unchecked cast widens the stored List<? extends Participant> to List<Participant>;
        // the stored list itself is returned.
        return (List) this.participants;
    }

    public final String getPhotoURL() {
        return this.photoURL;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Type getType() {
        return this.type;
    }

    public final long getUpdatedDate() {
        return this.updatedDate;
    }

    public final boolean isMuted() {
        return this.isMuted;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setMissedMessage(boolean missedMessage) {
        this.missedMessage = missedMessage;
    }

    public final void setOtherAccountId(String otherAccountId) {
        Intrinsics.checkNotNullParameter(otherAccountId, "<set-?>");
        this.otherAccountId = otherAccountId;
    }

    public final void setParticipants(List<? extends Participant> participants) {
        Intrinsics.checkNotNullParameter(participants, "<set-?>");
        this.participants = participants;
    }

    public final void setPhotoURL(String photoURL) {
        Intrinsics.checkNotNullParameter(photoURL, "<set-?>");
        this.photoURL = photoURL;
    }

    /**
     * Unlike the other string setters here, subtitle accepts null.
     */
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setUpdatedDate(long updatedDate) {
        // Changing updatedDate changes compareTo order, so a sorted collection holding this entry
        // must be re-sorted.
        this.updatedDate = updatedDate;
    }
}
