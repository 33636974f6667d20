/*
 * Turns chat bubble status events into actions on the chat room fragment and the shared
 * MessageStore. Expiry starts the bubble's disappearing animation and removal deletes the bubble's
 * view; both run on the UI thread, and only while the fragment still has an activity. Pinning
 * saves the bubble's animation progress in the message and unpinning restores it, so the animation
 * resumes from the same point.
 */
package com.fenmetro.cyberdust.fragments.chat;

import android.app.Activity;
import android.view.View;

import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.utils.ChatBubbleStatusListener;
import com.fenmetro.cyberdust.views.chat.BaseChatBubbleLayout;

public class ChatRoomChatBubbleStatusListenerImpl implements ChatBubbleStatusListener {

    private ChatRoomFragment chatRoomFragment;
    private BaseChatBubbleLayout bubbleLayout;
    private View anchorView;
    private ChatMessage message;

    private BaseChatBubbleLayout getBubbleLayout() {
        return bubbleLayout;
    }

    private ChatRoomFragment getChatRoomFragment() {
        return chatRoomFragment;
    }

    private ChatMessage getMessage() {return  message; }

    public ChatRoomChatBubbleStatusListenerImpl(ChatMessage chatMessage, BaseChatBubbleLayout bubbleLayout, View anchorView, ChatRoomFragment chatRoomFragment) {
        this.message = chatMessage;
        this.chatRoomFragment = chatRoomFragment;
        this.bubbleLayout = bubbleLayout;
        this.anchorView = anchorView;
    }

    @Override
    public void expired() {
        // A null activity means the fragment is detached, and the event is dropped.
        Activity activity = getChatRoomFragment().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBubbleLayout().startDisappearingAnimation();
                }
            });
        }
    }

    @Override
    public void resend() {
        // Resending is left to the fragment's dialog for this message.
        getChatRoomFragment().showResendDialog(getMessage());
    }

    @Override
    public void removing() {
        Activity activity = getChatRoomFragment().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getChatRoomFragment().removeChatViewById(getMessage().getId());
                }
            });
        }
    }

    @Override
    public void pinned() {
        getBubbleLayout().setPinned(true);
        // The progress is saved in the message so that unpinned can restore it later.
        getMessage().setPinningPreviousRemoveProcess(getBubbleLayout().getAnimationProgress());
        getMessage().setPinned(true);
        MessageStore.getInstance().pinMessage(getMessage());
    }

    @Override
    public void unpinned() {
        getBubbleLayout().setPinned(false);
        // Restores the progress that pinned captured.
        getBubbleLayout().setAnimationProgress(getMessage().getPinningPreviousRemoveProcess());
        getMessage().setPinned(false);
        MessageStore.getInstance().unpinMessage(getMessage());
    }
}
