/*
 * From the main menu, opens the device's mail app with a new message to the help address and a
 * fixed subject, using the adapter's activity. It tells the user when no app can take it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.listadapters.MainMenuArrayAdapter;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * Writes feedback with the mail app, to the address the app gives for help.
 */
public class FeedbackMenuClickListener implements View.OnClickListener {

    private static final String FEEDBACK_ADDRESS = "help@support.example";

    private final MainMenuArrayAdapter adapter;

    public FeedbackMenuClickListener(MainMenuArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MessagingActivity activity = MainMenuArrayAdapter.getActivity(adapter);
        // ACTION_SENDTO with a mailto URI offers only apps that handle email, not every share
        // target.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Cyber Dust Feedback");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // startActivity throws when no app matches the intent; a dialog is shown instead of a
            // crash.
            AlertHelper.showInformationDialog(activity, "No email app is set up on this device");
        }
    }
}
