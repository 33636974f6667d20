/*
 * Records analytics when a message is sent. Each method logs a TotalMessages event and a Messages
 * event tagged with the logged-in account id. It then logs one send event whose category names the
 * kind of content.
 */
package com.fenmetro.cyberdust.common.businessutils;

public class ChatRoomBusinessUtils {
    public static void trackSendEvent() {
        BusinessUtils.trackEvent("TotalMessages");
        BusinessUtils.trackEventWithAccountIdAttribute("Messages");
        BusinessUtils.trackEvent("Chat", "send");
    }

    public static void trackSendEmojiEvent() {
        BusinessUtils.trackEvent("TotalMessages");
        BusinessUtils.trackEventWithAccountIdAttribute("Messages");
        BusinessUtils.trackEvent("Emoji", "send");
    }

    public static void trackSendImageEvent() {
        BusinessUtils.trackEvent("TotalMessages");
        BusinessUtils.trackEventWithAccountIdAttribute("Messages");
        BusinessUtils.trackEvent("Image", "send");
    }

    public static void trackMessageActionEvent() {
        BusinessUtils.trackEvent("TotalMessages");
        BusinessUtils.trackEventWithAccountIdAttribute("Messages");
        // This goes through the two-argument trackEvent, so Screenshot becomes the category and
        // send the action.
        BusinessUtils.trackEvent("Screenshot", "send");
    }
}
