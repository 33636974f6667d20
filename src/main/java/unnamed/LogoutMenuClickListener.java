/*
 * Handles a main menu entry by passing logout to MainMenuArrayAdapter.performLogout for its
 * adapter.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.listadapters.MainMenuArrayAdapter;

/**
 * Asks whether to log out.
 */
public class LogoutMenuClickListener implements View.OnClickListener {

    private final MainMenuArrayAdapter adapter;

    public LogoutMenuClickListener(MainMenuArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MessagingActivity activity = MainMenuArrayAdapter.getActivity(adapter);
        // The adapter carries what performLogout needs, so the clicked view plays no part.
        MainMenuArrayAdapter.performLogout(adapter);
    }
}
