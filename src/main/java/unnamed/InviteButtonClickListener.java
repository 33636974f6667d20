/*
 * Collects the ticked addresses from the onboarding contact list. It builds a mailto intent whose
 * subject and body come from AppInfo plus the logged-in user's name. The fragment starts the
 * intent for a result, so its own handler can follow up.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailInviteFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the mail app with an invite to every ticked address (in BCC). Coming back from it ends
 * onboarding (see the fragment's onActivityResult).
 */
public class InviteButtonClickListener implements View.OnClickListener {

    private final OnboardingScreenEmailInviteFragment fragment;

    public InviteButtonClickListener(OnboardingScreenEmailInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ListView listView = OnboardingScreenEmailInviteFragment.getContactsListView(fragment);
        String[] emails = OnboardingScreenEmailInviteFragment.getEmails(fragment);
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        List<String> recipients = new ArrayList<String>();
        // Checked positions line up with indexes in the emails array, and the loop runs zero times
        // if either is null. For emails {a, b, c} with positions 0 and 2 ticked, recipients
        // becomes {a, c}.
        for (int i = 0; emails != null && checked != null && i < emails.length; i++) {
            if (checked.get(i)) {
                recipients.add(emails[i]);
            }
        }
        // With nothing ticked, no intent is sent.
        if (recipients.isEmpty()) {
            return;
        }

        String userName = AccountStore.getInstance().getLoggedInAccount().getUserName();
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The app's invite address goes in To while the friends go in BCC, so the recipients don't
        // see each other's addresses.
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {AppInfo.getInstance().getInviteEmailAddress()});
        sendIntent.putExtra(Intent.EXTRA_BCC, recipients.toArray(new String[recipients.size()]));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, AppInfo.getInstance().getInviteEmailSubjectPrepend() + " " + userName);
        // The body is the body prefix, a space, the user name and the body suffix, then the
        // download URL on its own line.
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.getInstance().getInviteEmailBodyPrepend() + " " + userName
                + AppInfo.getInstance().getInviteEmailBodyPostpend() + "\n" + AppInfo.getInstance().getInviteDownloadURL());
        try {
            // ACTION_SENDTO with a bare mailto: URI matches only mail apps. If none is installed,
            // startActivityForResult throws and a dialog appears instead.
            fragment.startActivityForResult(sendIntent, OnboardingScreenEmailInviteFragment.EMAIL_INVITE_RESULT_CODE);
        } catch (ActivityNotFoundException e) {
            AlertHelper.showInformationDialog(fragment.getActivity(), "Unable to send invitation");
        }
    }
}
