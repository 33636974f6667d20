/*
 * Two-valued banner state: the private constructor limits the subclasses to Hidden and Shown, each
 * one shared instance, so identity comparison is enough.
 */
package com.fenmetro.dust.ui.chat;

public abstract class ChatBannerState {

    private ChatBannerState() {
        super();
    }

    public static final class Hidden extends ChatBannerState {
        public static final Hidden INSTANCE = new Hidden();

        private Hidden() {
            super();
        }
    }

    public static final class Shown extends ChatBannerState {
        public static final Shown INSTANCE = new Shown();

        private Shown() {
            super();
        }
    }
}
