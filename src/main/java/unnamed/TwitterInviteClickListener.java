/*
 * Builds an invite tweet from the app's invite text, the logged-in user's name and the download
 * link, and opens Twitter's tweet intent page with it in TwitterIntegrationActivity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.activities.TwitterIntegrationActivity;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenInviteFriendsFragment;

/**
 * Opens Twitter's tweet page with the invite text in the Twitter web view.
 */
public class TwitterInviteClickListener implements View.OnClickListener {

    private final OnboardingScreenInviteFriendsFragment fragment;

    public TwitterInviteClickListener(OnboardingScreenInviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LauncherActivity activity = OnboardingScreenInviteFriendsFragment.getHostActivity(fragment);
        // The text is the postpend, then the user name, a space and the download URL; a logged-in
        // account must exist at this point.
        String text = AppInfo.getInstance().getInviteMessagePostpend()
                + AccountStore.getInstance().getLoggedInAccount().getUserName()
                + " " + AppInfo.getInstance().getInviteDownloadURL();
        Intent intent = new Intent(activity, TwitterIntegrationActivity.class);
        // Uri.encode percent-encodes spaces and reserved characters, so "a b&c" becomes
        // "a%20b%26c" and stays a single text value.
        intent.putExtra(TwitterIntegrationActivity.URL, "https://twitter.com/intent/tweet?text=" + Uri.encode(text));
        activity.startActivity(intent);
    }
}
