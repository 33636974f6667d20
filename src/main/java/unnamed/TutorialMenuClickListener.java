/*
 * Starts the user guide activity from the main menu, using the messaging activity that the menu
 * adapter holds.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.listadapters.MainMenuArrayAdapter;
import com.fenmetro.cyberdust.activities.UserGuideActivity;

/**
 * Opens the user guide.
 */
public class TutorialMenuClickListener implements View.OnClickListener {

    private final MainMenuArrayAdapter adapter;

    public TutorialMenuClickListener(MainMenuArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MessagingActivity activity = MainMenuArrayAdapter.getActivity(adapter);
        // The messaging activity is not finished, so it stays under the guide in the back stack.
        activity.startActivity(new Intent(activity, UserGuideActivity.class));
    }
}
