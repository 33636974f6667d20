/*
 * Builds its view in code: a single button centred in a FrameLayout. A tap records an invite event
 * and builds the same invite text as the SMS tab (prefix, user name, a space, the download URL).
 * It then opens TwitterIntegrationActivity on Twitter's tweet-intent URL with that text as the
 * text parameter.
 */
package com.fenmetro.cyberdust.fragments.addfriends.invites;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.fenmetro.cyberdust.activities.TwitterIntegrationActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.AppInfo;

/**
 * Invite tab for Twitter: tweets the invite text from the Twitter web view.
 */
public class InviteFriendsTwitterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no layout resource; the LayoutParams given to addView below centre the button.
        FrameLayout view = new FrameLayout(inflater.getContext());
        Button tweetButton = new Button(inflater.getContext());
        tweetButton.setText("Tweet an invite");
        tweetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessUtils.trackEvent("invite");
                // Built at click time, so it uses the account and remote configuration as they are
                // at the moment of the tap.
                String text = AppInfo.getInstance().getInviteMessagePostpend()
                        + AccountStore.getInstance().getLoggedInAccount().getUserName()
                        + " " + AppInfo.getInstance().getInviteDownloadURL();
                Intent intent = new Intent(getActivity(), TwitterIntegrationActivity.class);
                // Uri.encode percent-escapes the whole text. Spaces, "&" and the characters of the
                // embedded download URL then stay inside the single text parameter. Without it, an
                // "&" would cut the text short.
                intent.putExtra(TwitterIntegrationActivity.URL, "https://twitter.com/intent/tweet?text=" + Uri.encode(text));
                startActivity(intent);
            }
        });
        view.addView(tweetButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }
}
