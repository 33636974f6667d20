package unnamed;

import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;

import java.util.Comparator;

/**
 * Orders rooms by their last update, newest first. Rooms with the same id are the same room.
 */
public class RoomComparator implements Comparator<ChatRoom> {

    private final MessageStore store;

    public RoomComparator(MessageStore store) {
        this.store = store;
    }

    @Override
    public int compare(ChatRoom first, ChatRoom second) {
        if (first.getId().equals(second.getId())) {
            return 0;
        }
        int byDate = Long.compare(second.getUpdatedDateLong(), first.getUpdatedDateLong());
        return byDate != 0 ? byDate : first.getId().compareTo(second.getId());
    }
}
