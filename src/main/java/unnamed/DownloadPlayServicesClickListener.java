package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenmetro.cyberdust.activities.LocationPinActivity;

/**
 * "Yes" in the Play services dialog opens Play services in the app store.
 */
public class DownloadPlayServicesClickListener implements DialogInterface.OnClickListener {

    /**
     * Package id appended to the market details URI.
     */
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private final LocationPinActivity activity;

    public DownloadPlayServicesClickListener(LocationPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLAY_SERVICES_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
