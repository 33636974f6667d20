/*
 * List visibility as a closed pair, Hidden or Shown, each a single INSTANCE; the private
 * constructor keeps outside code from adding variants.
 */
package com.fenmetro.dust.ui.chat;

public abstract class ChatListState {

    private ChatListState() {
        super();
    }

    public static final class Hidden extends ChatListState {
        public static final Hidden INSTANCE = new Hidden();

        private Hidden() {
            super();
        }
    }

    public static final class Shown extends ChatListState {
        public static final Shown INSTANCE = new Shown();

        private Shown() {
            super();
        }
    }
}
