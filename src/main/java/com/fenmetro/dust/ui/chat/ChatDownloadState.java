/*
 * Closed set of download states, each a single shared instance, so callers tell them apart by
 * identity or type check. Each nested state reaches the private root constructor through the
 * marker constructor, passing null.
 */
package com.fenmetro.dust.ui.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChatDownloadState {
    private ChatDownloadState() {
    }

    public ChatDownloadState(DefaultConstructorMarker defaultConstructorMarker) {
        // The marker argument is ignored; this constructor only delegates to the private one.
        this();
    }

    public static final class PendingState extends ChatDownloadState {
        public static final PendingState INSTANCE = new PendingState();

        private PendingState() {
            super(null);
        }
    }

    public static final class RunningState extends ChatDownloadState {
        public static final RunningState INSTANCE = new RunningState();

        private RunningState() {
            super(null);
        }
    }

    public static final class PausedState extends ChatDownloadState {
        public static final PausedState INSTANCE = new PausedState();

        private PausedState() {
            super(null);
        }
    }

    public static final class DoneState extends ChatDownloadState {
        public static final DoneState INSTANCE = new DoneState();

        private DoneState() {
            super(null);
        }
    }
}
