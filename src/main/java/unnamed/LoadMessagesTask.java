/*
 * Adds bubbles for a batch of chat messages to the fragment's message layout. Each bubble's timer
 * start is chained to the fragment's next scheduled time and remembered under the message id.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.views.chat.BaseChatBubbleLayout;

import java.util.List;
import java.util.Map;

/**
 * Shows the chat's new messages as bubbles. Their timers run one after the other, each starting
 * when the previous one ends; a message shown before keeps its start.
 */
public class LoadMessagesTask extends AsyncTask<Void, Void, List<ChatMessage>> {

    private final ChatRoomFragment fragment;
    private final List<ChatMessage> messages;

    public LoadMessagesTask(ChatRoomFragment fragment, List<ChatMessage> messages) {
        this.fragment = fragment;
        this.messages = messages;
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... params) {
        // No background work is done: the list is returned as is, so onPostExecute can build the
        // views on the UI thread.
        return messages;
    }

    @Override
    protected void onPostExecute(List<ChatMessage> chatMessages) {
        // A fragment without a view has been torn down, so nothing is added.
        if (fragment.getView() == null) {
            return;
        }
        Map<String, Long> scheduledStarts = ChatRoomFragment.getScheduledStarts(fragment);
        for (ChatMessage message : chatMessages) {
            // With a next time of 10,000 and now at 12,000, the bubble starts at 12,000, so a
            // stale next time never schedules into the past.
            long start = Math.max(ChatRoomFragment.getNextScheduledTime(fragment), System.currentTimeMillis());
            if (scheduledStarts.containsKey(message.getId())) {
                start = scheduledStarts.get(message.getId());
            }
            BaseChatBubbleLayout layout = ChatRoomFragment.createBubbleLayout(fragment, message, start);
            if (layout == null) {
                // A message that gets no bubble neither records a start nor moves the next time.
                continue;
            }
            scheduledStarts.put(message.getId(), layout.getScheduledStart());
            // Each bubble's end becomes the earliest start for the next message in the batch.
            ChatRoomFragment.setNextScheduledTime(fragment, layout.getScheduledEnd());
            ChatRoomFragment.bindBubble(fragment, layout, message);
            ChatRoomFragment.getMessageLayout(fragment).addView(layout);
        }
        ChatRoomFragment.scrollToBottomDelayed(fragment);
    }
}
