/*
 * Finishes sending a chat message once the server replies. On success it records the pending
 * message's temporary id against the server id and carries the pin state over. It then stores the
 * room and message in MessageStore and marks the bubble as sent. On failure it finds the bubble
 * tagged with the pending id and shows its resend icon in place of the progress bar. The id map is
 * the one the caller passed in, so the caller sees the new entry.
 */
package com.fenmetro.cyberdust.fragments.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.completionhandlers.ChatMessageChatRoomCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.views.chat.BaseChatBubbleLayout;

import java.util.Map;

public class ChatMessageChatRoomCompletionHandlerImpl implements ChatMessageChatRoomCompletionHandler {

    private Map<String, String> tempIdToRealId;
    private ChatMessage pendingMessage;
    private BaseChatBubbleLayout bubbleLayout;
    private View rootView;

    public ChatMessageChatRoomCompletionHandlerImpl(View rootView,
                                                    Map<String, String> tempToRealMap,
                                                    ChatMessage pendingMessage,
                                                    BaseChatBubbleLayout baseChatBubbleLayout) {
        this.rootView = rootView;
        this.tempIdToRealId = tempToRealMap;
        this.pendingMessage = pendingMessage;
        this.bubbleLayout = baseChatBubbleLayout;
    }

    @Override
    public void onComplete(boolean success, ChatMessage message, ChatRoom chatRoom, CustomError error, CustomWarning warning) {
        // A success flag with a null message still takes the error path.
        if (success && (message != null)) {
            onSuccess(message, chatRoom);
        } else {
            onError(error, warning);
        }
    }

    public void onSuccess(ChatMessage message, ChatRoom chatRoom) {
            // The pending message's id is the key and the returned message's id is the value.
            tempIdToRealId.put(pendingMessage.getId(), message.getId());
            // Pin data from the pending message is copied onto the server message before the pin
            // check reads it.
            message.copyPinData(pendingMessage);
            if (message.isPinned()) {
                // Only a message the store does not already hold as pinned is pinned, marked as
                // sent and has the bubble retagged with its server id.
                if (!MessageStore.getInstance().isPinned(message)) {
                    MessageStore.getInstance().pinMessage(message);
                    message.setPinnedSent(true);
                    bubbleLayout.setTag(message.getId());
                }
            }

            MessageStore.getInstance().addRoomFromClient(chatRoom);
            MessageStore.getInstance().addSentMessage(pendingMessage);

            if (bubbleLayout != null) {
                bubbleLayout.setSent();

                // Posting runs the spinner hide on the bubble's UI thread after its other queued
                // work.
                bubbleLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getBubbleLayout() != null) {
                            getBubbleLayout().hideSpinner();
                        }
                    }
                });
            }
    }

    public void onError(CustomError error, CustomWarning warning) {
        // The bubble is found by the pending message's id, the tag it carries before a server id
        // exists.
        updateTaggedView(pendingMessage.getId());
    }

    private void updateTaggedView(String tag) {
        // Searches the whole root hierarchy for the tag; with no match nothing is updated.
        final View bubbleContainer = rootView.findViewWithTag(tag);

        if (bubbleContainer != null) {
            bubbleContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Either child may be absent from a given bubble layout, so each one is
                    // checked on its own.
                    ImageView statusImageView = (ImageView) bubbleContainer.findViewById(R.id.chat_message_resend);

                    if (statusImageView != null) {
                        statusImageView.setVisibility(View.VISIBLE);
                    }

                    ProgressBar progressBar = (ProgressBar) bubbleContainer.findViewById(R.id.load_picture_progress_bar);

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private BaseChatBubbleLayout getBubbleLayout() {
        return bubbleLayout;
    }
}
