/*
 * Serves both as the dialog's click listener and as the completion handler of the request it
 * starts. A click first checks the friend store. It then either reports the existing friendship or
 * sends an add-friend request for the contact as the logged-in account, passing itself as the
 * handler. The reply is handled on the UI thread of the activity that hosts the chat bubble
 * layout.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.views.chat.TextBaseChatBubbleLayout;

/**
 * "Yes" in the add-contact dialog sends the friend request; the added friend joins the friend
 * store.
 */
public class AddContactClickListener implements DialogInterface.OnClickListener, FriendCompletionHandler {

    private final TextBaseChatBubbleLayout layout;
    private final String contactName;
    private final Account contact;

    public AddContactClickListener(TextBaseChatBubbleLayout layout, String contactName, Account contact) {
        this.layout = layout;
        this.contactName = contactName;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A local check by id reports an existing friendship without a server request.
        if (FriendStore.getInstance().containsFriend(contact.getId())) {
            AlertHelper.showInformationMessage(layout.getContext(), layout.getResources().getString(R.string.you_are_already_friend));
        } else {
            // This object is the callback, so onComplete below receives the server's answer.
            AccountService.addFriend(TextBaseChatBubbleLayout.networkClientOf(layout),
                    AccountStore.getInstance().getLoggedInAccountId(), contact.getId(), this);
        }
    }

    /**
     * The layout's context must be an Activity, because the cast is how runOnUiThread is reached.
     */
    @Override
    public void onComplete(final boolean success, final Friend friend, final CustomError customError, CustomWarning customWarning) {
        ((Activity) layout.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the friend returned by the server is stored, not the contact passed
                // in; contactName is used only for the message.
                if (success && customError == null && friend != null) {
                    FriendStore.getInstance().addFriend(friend);
                    AlertHelper.showInformationMessage(layout.getContext(), contactName + " was added");
                } else if (customError != null) {
                    AlertHelper.showInformationMessage(layout.getContext(), customError);
                }
            }
        });
    }
}
