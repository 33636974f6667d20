/*
 * On click, starts the blast activity from the blast view's messaging activity with the photo
 * extra set.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenmetro.cyberdust.activities.BlastActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.views.home.DustBlastView;

/**
 * Starts a photo blast.
 */
public class BlastPhotoClickListener implements View.OnClickListener {

    private final DustBlastView blastView;

    public BlastPhotoClickListener(DustBlastView blastView) {
        this.blastView = blastView;
    }

    @Override
    public void onClick(View view) {
        MessagingActivity activity = DustBlastView.getMessagingActivity(blastView);
        Intent intent = new Intent(activity, BlastActivity.class);
        // This boolean extra is the only difference from the text blast listener, which starts the
        // same activity without it.
        intent.putExtra(BlastActivity.EXTRA_PHOTO, true);
        activity.startActivity(intent);
    }
}
