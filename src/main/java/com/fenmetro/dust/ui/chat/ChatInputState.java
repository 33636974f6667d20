/*
 * Input state with exactly two variants, Hidden and Shown; the private constructor blocks other
 * subclasses, and each variant is one shared singleton.
 */
package com.fenmetro.dust.ui.chat;

public abstract class ChatInputState {

    private ChatInputState() {
        super();
    }

    public static final class Hidden extends ChatInputState {
        public static final Hidden INSTANCE = new Hidden();

        private Hidden() {
            super();
        }
    }

    public static final class Shown extends ChatInputState {
        public static final Shown INSTANCE = new Shown();

        private Shown() {
            super();
        }
    }
}
