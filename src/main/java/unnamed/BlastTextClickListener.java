/*
 * On click, starts the blast activity from the blast view's messaging activity, with no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenmetro.cyberdust.activities.BlastActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.views.home.DustBlastView;

/**
 * Starts a text blast.
 */
public class BlastTextClickListener implements View.OnClickListener {

    private final DustBlastView blastView;

    public BlastTextClickListener(DustBlastView blastView) {
        this.blastView = blastView;
    }

    @Override
    public void onClick(View view) {
        MessagingActivity activity = DustBlastView.getMessagingActivity(blastView);
        // Leaving out the photo extra is what separates a text blast from the photo blast
        // listener's intent.
        Intent intent = new Intent(activity, BlastActivity.class);
        activity.startActivity(intent);
    }
}
