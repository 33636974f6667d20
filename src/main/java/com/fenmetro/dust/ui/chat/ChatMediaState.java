/*
 * Two-valued media kind, image or video, each held as one shared instance so callers compare by
 * identity or type. The marker constructor ignores its argument and delegates to the private
 * constructor; each subclass passes null.
 */
package com.fenmetro.dust.ui.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChatMediaState {
    private ChatMediaState() {
    }

    public ChatMediaState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class ImageState extends ChatMediaState {
        public static final ImageState INSTANCE = new ImageState();

        private ImageState() {
            super(null);
        }
    }

    public static final class VideoState extends ChatMediaState {
        public static final VideoState INSTANCE = new VideoState();

        private VideoState() {
            super(null);
        }
    }
}
