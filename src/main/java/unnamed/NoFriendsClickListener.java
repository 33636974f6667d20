/*
 * On click, starts AddFriendsActivity from the activity that the NoFriendsView reports, using a
 * plain explicit intent with no extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmetro.cyberdust.activities.AddFriendsActivity;
import com.fenmetro.cyberdust.views.home.NoFriendsView;

/**
 * With no friends yet, the icon leads to finding some.
 */
public class NoFriendsClickListener implements View.OnClickListener {

    private final NoFriendsView noFriendsView;

    public NoFriendsClickListener(NoFriendsView noFriendsView) {
        this.noFriendsView = noFriendsView;
    }

    @Override
    public void onClick(View view) {
        Activity activity = NoFriendsView.getActivity(noFriendsView);
        // The same activity serves as the intent's context and as the one that starts it.
        activity.startActivity(new Intent(activity, AddFriendsActivity.class));
    }
}
