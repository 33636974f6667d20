/*
 * Serves both as the dialog button listener and as the completion handler of the block request it
 * starts. onClick sends the chat room id, the logged-in account id and the recipient id to the
 * chat room service with itself as callback. onComplete moves to the UI thread, then either hides
 * the room in the message store and goes back, or shows an error.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomInformationCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.ChatRoomInformation;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.service.ChatRoomService;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * "OK" in the block dialog blocks the chat partner; the chat is then hidden and closed.
 */
public class BlockUserConfirmListener implements DialogInterface.OnClickListener, ChatRoomInformationCompletionHandler {

    private final ChatRoomFragment fragment;

    public BlockUserConfirmListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatRoomService.blockConversation(ChatRoomFragment.getNetworkClient(fragment),
                ChatRoomFragment.getChatRoom(fragment).getId(),
                AccountStore.getInstance().getLoggedInAccountId(),
                ChatRoomFragment.getRecipientId(fragment), this);
    }

    @Override
    public void onComplete(final boolean success, ChatRoomInformation information, final CustomError customError, CustomWarning customWarning) {
        final Activity activity = fragment.getActivity();
        // The fragment may already be detached when the reply arrives; getActivity is then null
        // and the result is dropped.
        if (activity == null) {
            return;
        }
        // Everything that touches views, the alert and back navigation, is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success alone is not enough: a reply with success true but an error set counts
                // as failure.
                if (success && customError == null) {
                    ChatRoom chatRoom = ChatRoomFragment.getChatRoom(fragment);
                    MessageStore.getInstance().hideRoom(chatRoom);
                    // Hiding first means the room is already hidden in the store when the previous
                    // screen appears.
                    activity.onBackPressed();
                } else {
                    // The server's message is preferred; the fixed text covers a failure without
                    // an error object.
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The user could not be blocked");
                }
            }
        });
    }
}
