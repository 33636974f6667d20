/*
 * Completion handler for a chat room information request tied to a push. It ignores failures,
 * errors and replies without messages. Otherwise it offers each message to the MessageStore, notes
 * whether any was newly added, and asks the server to remove those the store reports as present
 * among deleted ones. The alert is shown through the service only when at least one message was
 * added, so a push for messages already held shows nothing.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomInformationCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ChatRoomInformation;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.service.ChatRoomService;
import com.fenmetro.cyberdust.service.GCMIntentService;

/**
 * Stores the messages a push announced and shows its alert when one of them is new. A message that
 * was already read on this device is purged from the server instead.
 */
public class PreviousMessagesHandler implements ChatRoomInformationCompletionHandler {

    private final GCMIntentService service;
    private final String alert;
    private final String roomId;

    public PreviousMessagesHandler(GCMIntentService service, String alert, String roomId) {
        this.service = service;
        this.alert = alert;
        this.roomId = roomId;
    }

    @Override
    public void onComplete(boolean success, ChatRoomInformation information, CustomError customError, CustomWarning customWarning) {
        // A warning alone does not stop processing; only a failure flag, an error or missing data
        // does.
        if (!success || customError != null || information == null || information.getMessages() == null) {
            return;
        }
        boolean added = false;
        for (ChatMessage message : information.getMessages()) {
            // Messages are stored under the room from the reply, while the removal below uses the
            // room id given at construction.
            MessageStore.AddMessageResult result = MessageStore.getInstance().addMessageIfNotPresent(message, information.getRoom());
            if (result == MessageStore.AddMessageResult.Added) {
                added = true;
            } else if (result == MessageStore.AddMessageResult.PresentInDeleted) {
                // The removal passes null as its completion handler, so its outcome is not checked
                // here.
                ChatRoomService.removeMessage(GCMIntentService.getNetworkClient(service), message.getId(), roomId,
                        AccountStore.getInstance().getLoggedInAccountId(), null);
            }
        }
        if (added) {
            GCMIntentService.showNotificationOf(service, alert);
        }
    }
}
