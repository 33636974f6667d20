/*
 * Shows one-time coach marks keyed by shared-preferences flags. Each public check method passes
 * its own key and text to showCoachMark, which shows the mark only while the flag is unset and
 * sets the flag at once. A separate pair handles a view the caller already owns: showIfNotSeen
 * reveals it, and hideAndMarkSeen hides it and records it as seen.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.views.common.CoachMarkView;

import unnamed.CoachMarkTouchListener;

public class CoachMarkHelper {

    public static void checkChatRoom(Activity activity, ViewGroup layoutContainer) {
        showCoachMark(activity, layoutContainer, "chatCoachMark", "This is your first chat room, send messages and photos to your friends. Don't worry, they'll disappear after 30 seconds!");
    }

    public static void checkChatRoomPinning(Activity activity, ViewGroup layoutContainer) {
        showCoachMark(activity, layoutContainer, "chatPinningCoachMark", "Tap a message to Pin it!\nYou can pin your own sent messages before leaving the chat room as a conversation reminder for when you return. Your friend's will not see your pinned messages in the chat room.");
    }

    public static void checkBlastSendScreen(Activity activity, ViewGroup layoutContainer) {
        showCoachMark(activity, layoutContainer, "blastCoachMark", "Select each friend you would like to send your blast message to. It's a great way to start conversations!");
    }

    public static void checkAddFriendsContacts(Activity activity, ViewGroup layoutContainer) {
        showCoachMark(activity, layoutContainer, "contactsCoachMark", "You need to add some friends to Cyber Dust with. From this address book tab, you can add friends already on Cyber Dust. Or invite contacts to join the party!");
    }

    public static void checkAddFriendsFacebook(Activity activity, ViewGroup layoutContainer) {
        showCoachMark(activity, layoutContainer, "facebookCoachMark", "From this tab, you can invite your Facebook Friends to join Cyber Dust. We'll help them find you by sharing your Cyber Dust username with them.");
    }

    public static void checkAddFriendsSearch(Activity activity, ViewGroup layoutContainer) {
        showCoachMark(activity, layoutContainer, "searchCoachMark", "Already know the Cyber Dust username of a friend? Search it here, and add them. Easy peasy!");
    }

    private static void showCoachMark(Activity activity, ViewGroup layoutContainer, String key, String message) {
        // The flag is set as soon as the mark is added, not when it is dismissed, so leaving the
        // screen early still counts as seen.
        if (!SharedPreferencesHelper.getInstance().getBoolean(key)) {
            CoachMarkView v = new CoachMarkView(activity);
            // Starts low at y 2000 so the animation below can slide it up to y 200 over 250 ms.
            v.setY(2000);
            v.setMessage(message);
            v.setOnTouchListener(new CoachMarkTouchListener(v));
            layoutContainer.addView(v);
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "y", 2000, 200);
            animator.setDuration(250);
            animator.start();

            SharedPreferencesHelper.getInstance().setPreference(key, true);
        }
    }

    /**
     * Shows the pinning hint while it is unseen but does not mark it; only
     * disableChatRoomPinningClick records it as seen.
     */
    public static void checkChatRoomPinningClick(View backSwipeCoachMark) {
        showIfNotSeen("chatPinningClickCoachMark", backSwipeCoachMark);
    }

    public static void disableChatRoomPinningClick(View backSwipeCoachMark) {
        hideAndMarkSeen("chatPinningClickCoachMark", backSwipeCoachMark);
    }

    private static void showIfNotSeen(String key, View view) {
        if (!SharedPreferencesHelper.getInstance().getBoolean(key)) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void hideAndMarkSeen(String key, View view) {
        // Once the flag is set this does nothing and the view keeps its current visibility; before
        // that, it hides the view and marks it seen in one step.
        if (!SharedPreferencesHelper.getInstance().getBoolean(key)) {
            view.setVisibility(View.GONE);
            SharedPreferencesHelper.getInstance().setPreference(key, true);
        }
    }
}
