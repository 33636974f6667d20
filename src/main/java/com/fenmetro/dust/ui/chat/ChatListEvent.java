/*
 * Events for the chat list split into two branches. Action subclasses carry data such as a new
 * message list or a scroll position, and ChatListState subclasses mark the list as loading, empty
 * or idle. Stateless members exist as single shared instances, while DefaultAction and
 * UpdatePositionAction are value types compared by their fields. Both abstract branches use the
 * same private-constructor pattern as the root, so a receiver can dispatch first on branch and
 * then on concrete type.
 */
package com.fenmetro.dust.ui.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class ChatListEvent {
    private ChatListEvent() {
    }

    /**
     * Ignores the marker and delegates to the private constructor; each direct subclass passes
     * null.
     */
    public ChatListEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public abstract static class Action extends ChatListEvent {
        private Action() {
            super(null);
        }

        public Action(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class DefaultAction extends Action {
            /**
             * Both lists are raw and nullable; the constructor neither copies nor checks them, so
             * later changes made by the caller show through.
             */
            private final List messageList;
            private final List participantIds;

            public DefaultAction(List messageList, List participantIds) {
                super(null);
                this.messageList = messageList;
                this.participantIds = participantIds;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DefaultAction)) {
                    return false;
                }
                DefaultAction defaultaction = (DefaultAction) obj;
                // Fields are compared in declaration order with null handled, so two actions with
                // null message lists and equal participant ids are equal.
                if (!Intrinsics.areEqual(this.messageList, defaultaction.messageList)) {
                    return false;
                }
                return Intrinsics.areEqual(this.participantIds, defaultaction.participantIds);
            }

            public final List getMessageList() {
                return this.messageList;
            }

            public final List getParticipantIds() {
                return this.participantIds;
            }

            @Override
            public int hashCode() {
                List list = this.messageList;
                // Null lists hash as 0, and the result is messageHash * 31 + participantHash. For
                // example, hashes 2 and 5 give 67, and a null participant list with message hash 2
                // gives 62.
                int result = list == null ? 0 : list.hashCode();
                list = this.participantIds;
                return result * 31 + (list != null ? list.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "Default(messageList=" + this.messageList + ", participantIds=" + this.participantIds + ")";
            }
        }

        public static final class RetryAction extends Action {
            /**
             * Single shared instance; it is matched by identity because equals is not overridden.
             */
            public static final RetryAction INSTANCE = new RetryAction();

            private RetryAction() {
                super(null);
            }
        }

        public static final class DismissAction extends Action {
            public static final DismissAction INSTANCE = new DismissAction();

            private DismissAction() {
                super(null);
            }
        }

        public static final class ReloadAction extends Action {
            public static final ReloadAction INSTANCE = new ReloadAction();

            private ReloadAction() {
                super(null);
            }
        }

        public static final class ClearAction extends Action {
            public static final ClearAction INSTANCE = new ClearAction();

            private ClearAction() {
                super(null);
            }
        }

        public static final class UpdatePositionAction extends Action {
            /**
             * The position is stored unchecked, so negative values are kept as given.
             */
            private final int position;

            public UpdatePositionAction(int position) {
                super(null);
                this.position = position;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof UpdatePositionAction)) {
                    return false;
                }
                UpdatePositionAction updatepositionaction = (UpdatePositionAction) obj;
                return this.position == updatepositionaction.position;
            }

            public final int getPosition() {
                return this.position;
            }

            @Override
            public int hashCode() {
                // The position is its own hash; for example, position 7 hashes to 7.
                return this.position;
            }

            @Override
            public String toString() {
                return "UpdatePosition(position=" + this.position + ")";
            }
        }
    }

    public abstract static class ChatListState extends ChatListEvent {
        /**
         * Same private-plus-marker constructor pair as Action, keeping the state branch's
         * subclasses nested here.
         */
        private ChatListState() {
            super(null);
        }

        public ChatListState(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class LoadingState extends ChatListState {
            /**
             * Loading, empty and idle are each one shared instance, compared by identity.
             */
            public static final LoadingState INSTANCE = new LoadingState();

            private LoadingState() {
                super(null);
            }
        }

        public static final class EmptyState extends ChatListState {
            public static final EmptyState INSTANCE = new EmptyState();

            private EmptyState() {
                super(null);
            }
        }

        public static final class IdleState extends ChatListState {
            public static final IdleState INSTANCE = new IdleState();

            private IdleState() {
                super(null);
            }
        }
    }
}
