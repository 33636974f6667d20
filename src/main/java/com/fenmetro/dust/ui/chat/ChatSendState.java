/*
 * Three send states (sending, sent and failed), each one shared instance matched by identity or
 * type check. Subclasses reach the private root constructor through the marker constructor,
 * passing null, which is ignored.
 */
package com.fenmetro.dust.ui.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChatSendState {
    private ChatSendState() {
    }

    public ChatSendState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class SendingState extends ChatSendState {
        public static final SendingState INSTANCE = new SendingState();

        private SendingState() {
            super(null);
        }
    }

    public static final class SentState extends ChatSendState {
        public static final SentState INSTANCE = new SentState();

        private SentState() {
            super(null);
        }
    }

    public static final class FailedState extends ChatSendState {
        /**
         * Carries no message or cause, so any failure detail must travel separately.
         */
        public static final FailedState INSTANCE = new FailedState();

        private FailedState() {
            super(null);
        }
    }
}
