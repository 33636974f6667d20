/*
 * Handles a main menu entry by launching AddFriendsActivity from the MessagingActivity that hosts
 * the menu adapter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.listadapters.MainMenuArrayAdapter;
import com.fenmetro.cyberdust.activities.AddFriendsActivity;

/**
 * Opens the screen for finding and inviting friends.
 */
public class InviteMenuClickListener implements View.OnClickListener {

    private final MainMenuArrayAdapter adapter;

    public InviteMenuClickListener(MainMenuArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MessagingActivity activity = MainMenuArrayAdapter.getActivity(adapter);
        // The adapter supplies the hosting activity, which serves as both the context of the
        // explicit intent and the caller that starts it.
        activity.startActivity(new Intent(activity, AddFriendsActivity.class));
    }
}
