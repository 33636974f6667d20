/*
 * A comparator for sorting ChatMessage objects by their date values.
 */
package unnamed;

import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;

import java.util.Comparator;

/**
 * Orders messages by date, oldest first; messages without a date come last.
 */
public class MessageComparator implements Comparator<ChatMessage> {

    private final MessageStore store;

    public MessageComparator(MessageStore store) {
        this.store = store;
    }

    @Override
    public int compare(ChatMessage first, ChatMessage second) {
        if (first.getDate() == null || second.getDate() == null) {
            // Two undated messages compare equal, and a dated message comes before an undated one
            // whichever argument it is.
            return first.getDate() == null ? (second.getDate() == null ? 0 : 1) : -1;
        }
        // Dates are compared by their natural order, so the earlier date comes first.
        return first.getDate().compareTo(second.getDate());
    }
}
