/*
 * Handles taps on username links in a chat bubble and is also the callback of the account lookup
 * it starts. onLinkClicked stores the name in userName and asks the account service for that
 * account; onComplete then uses the stored name on the UI thread to open the add-contact dialog or
 * show a not-found message. userName is shared between the two calls, so a reply uses the name
 * from the latest tap.
 */
package unnamed;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.utils.CustomTextLinker;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.views.chat.TextBaseChatBubbleLayout;

/**
 * A tapped "+username" in a message looks the user up and offers to add them as a friend.
 */
public class ContactLinkHandler implements CustomTextLinker.LinkHandler, AccountCompletionHandler {

    private final TextBaseChatBubbleLayout layout;
    private final MessagingActivity activity;
    private final CustomTextLinker linker;
    private String userName;

    public ContactLinkHandler(TextBaseChatBubbleLayout layout, MessagingActivity activity, CustomTextLinker linker) {
        this.layout = layout;
        this.activity = activity;
        this.linker = linker;
    }

    @Override
    public void onLinkClicked(String linkText) {
        // substring(1) drops the leading marker, so "+anna" becomes "anna"; an empty link text
        // would throw StringIndexOutOfBoundsException.
        userName = linkText.substring(1);
        AccountService.getAccount(TextBaseChatBubbleLayout.networkClientOf(layout), userName, this);
    }

    @Override
    public void onComplete(final boolean success, final Account account, final CustomError customError, CustomWarning customWarning) {
        // The dialog and the alert touch views, so both are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null account counts as not found even when the call itself succeeded.
                if (success && customError == null && account != null) {
                    TextBaseChatBubbleLayout.openAddContactDialog(layout, userName, account);
                } else {
                    AlertHelper.showInformationMessage(activity, "No user is called " + userName);
                }
            }
        });
    }
}
