/*
 * Parses the delete-account reply as a ServerResponse of Boolean and funnels it into the
 * primitive-boolean onComplete, which routes by constructor. With a completion handler, the result
 * is forwarded. With the settings fragment set, the outcome is handled on the messaging activity's
 * UI thread. Success clears local data and returns to the launcher; failure shows a message.
 */
package unnamed;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.google.gson.reflect.TypeToken;

/**
 * Two roles. Built with a completion handler, it reads the reply of an account deletion
 * (accounts/delete/account) for it. Built with the settings screen, it is that screen's handler:
 * once the account is deleted, the device's data is cleared and the launcher shown.
 */
public class DeleteAccountCallback extends ServerReply<Boolean> implements BooleanCompletionHandler {

    private BooleanCompletionHandler completion;
    private SettingsFragment fragment;

    public DeleteAccountCallback(BooleanCompletionHandler completion) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.completion = completion;
    }

    public DeleteAccountCallback(SettingsFragment fragment) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean success, Boolean result, CustomError customError, CustomWarning customWarning) {
        // Unboxes the parsed result, with null counting as false, so a reply without a value
        // cannot throw on unboxing. For example, success with a null result arrives as
        // success=true, result=false.
        onComplete(success, result != null && result, customError, customWarning);
    }

    @Override
    public void onComplete(final boolean success, final boolean result, final CustomError customError, CustomWarning customWarning) {
        // The fragment is checked first; with neither a fragment nor a handler, the reply is
        // dropped.
        if (fragment == null) {
            if (completion != null) {
                completion.onComplete(success, result, customError, customWarning);
            }
            return;
        }
        final MessagingActivity activity = SettingsFragment.getMessagingActivity(fragment);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Deletion counts as done only when the call succeeded, the server returned true
                // and no error came back.
                if (success && result && customError == null) {
                    BusinessUtils.clearContentsAndReturnToLauncher(false);
                } else {
                    // Any other outcome shows the server's message if there is one, else a generic
                    // text.
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The account could not be deleted");
                }
            }
        });
    }
}
