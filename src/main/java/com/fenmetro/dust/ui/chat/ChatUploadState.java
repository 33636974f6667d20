/*
 * Two upload states, in progress and done, held as shared singletons and matched by identity or
 * type check; no progress value or result is carried. The marker constructor only delegates to the
 * private one, with subclasses passing null.
 */
package com.fenmetro.dust.ui.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChatUploadState {
    private ChatUploadState() {
    }

    public ChatUploadState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class UploadingState extends ChatUploadState {
        public static final UploadingState INSTANCE = new UploadingState();

        private UploadingState() {
            super(null);
        }
    }

    public static final class UploadDoneState extends ChatUploadState {
        public static final UploadDoneState INSTANCE = new UploadDoneState();

        private UploadDoneState() {
            super(null);
        }
    }
}
