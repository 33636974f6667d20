/*
 * Stores the result of the full sync when it succeeded with no error: the account, then rooms,
 * then each room's messages, then friends and the users who added the account. Each part is
 * skipped when null, so a partial container updates only what it carries. The network client is
 * released after every reply, including failed ones.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.ChatRoomContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.RoomInformation;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.tasks.GetAllInformationTask;

import java.util.HashSet;
import java.util.Set;

/**
 * Puts everything the sync fetched into the stores: the account, the rooms with their pending
 * messages, the friends and who added the account. The task's client is released afterwards.
 */
public class GetAllInformationCallback implements ChatRoomCompletionHandler {

    private final GetAllInformationTask task;
    private final NetworkClient networkClient;

    public GetAllInformationCallback(GetAllInformationTask task, NetworkClient networkClient) {
        this.task = task;
        this.networkClient = networkClient;
    }

    @Override
    public void onComplete(boolean success, ChatRoomContainer container, CustomError customError, CustomWarning customWarning) {
        // A failed or error reply changes no store and falls through to the release.
        if (success && customError == null && container != null) {
            if (container.getAccount() != null) {
                AccountStore.getInstance().setAccount(container.getAccount());
            }
            if (container.getChatRooms() != null) {
                // Rooms without a room object are left out, and all rooms reach the message store
                // in one call before any message is added.
                Set<ChatRoom> rooms = new HashSet<ChatRoom>();
                for (RoomInformation roomInformation : container.getChatRooms()) {
                    if (roomInformation.getRoom() != null) {
                        rooms.add(roomInformation.getRoom());
                    }
                }
                MessageStore.getInstance().addRoomsFromServer(rooms);
                // Messages are added one at a time and only if not already present, so a repeated
                // sync doesn't duplicate them.
                for (RoomInformation roomInformation : container.getChatRooms()) {
                    if (roomInformation.getRoom() != null && roomInformation.getMessages() != null) {
                        for (ChatMessage message : roomInformation.getMessages()) {
                            MessageStore.getInstance().addMessageIfNotPresent(message, roomInformation.getRoom());
                        }
                    }
                }
            }
            if (container.getFriends() != null) {
                FriendStore.getInstance().setFriends(container.getFriends());
            }
            // Set on every successful reply, even one without a friends list.
            FriendStore.getInstance().setServerReplied(true);
            if (container.getFriendsAddedYou() != null) {
                ContactStore.getInstance().addAddedMe(container.getFriendsAddedYou());
            }
        }
        // Outside the success check, so the client is released whatever the outcome.
        networkClient.release();
    }
}
