/*
 * Scroll state limited to Hidden and Shown by the private constructor; each variant has one
 * INSTANCE, so == tells them apart.
 */
package com.fenmetro.dust.ui.chat;

public abstract class ChatScrollState {

    private ChatScrollState() {
        super();
    }

    public static final class Hidden extends ChatScrollState {
        public static final Hidden INSTANCE = new Hidden();

        private Hidden() {
            super();
        }
    }

    public static final class Shown extends ChatScrollState {
        public static final Shown INSTANCE = new Shown();

        private Shown() {
            super();
        }
    }
}
