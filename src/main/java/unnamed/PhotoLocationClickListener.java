/*
 * On click, opens LocationPinActivity for the location a photo bubble carries, putting its
 * latitude, longitude and name into the intent extras. The bubble's context both builds and starts
 * the intent. The location and name are fixed when the listener is made.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenmetro.cyberdust.activities.LocationPinActivity;
import com.fenmetro.cyberdust.locationmodule.response.Location;
import com.fenmetro.cyberdust.views.chat.PhotoBaseChatBubbleLayout;

/**
 * Shows the place a message was sent from on a map.
 */
public class PhotoLocationClickListener implements View.OnClickListener {

    private final PhotoBaseChatBubbleLayout layout;
    private final String locationName;
    private final Location location;

    public PhotoLocationClickListener(PhotoBaseChatBubbleLayout layout, String locationName, Location location) {
        this.layout = layout;
        this.locationName = locationName;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(layout.getContext(), LocationPinActivity.class);
        intent.putExtra(LocationPinActivity.EXTRA_LATITUDE, location.getLatitude());
        intent.putExtra(LocationPinActivity.EXTRA_LONGITUDE, location.getLongitude());
        // The name is put into the intent as given, with no null check.
        intent.putExtra(LocationPinActivity.EXTRA_LOCATION_NAME, locationName);
        layout.getContext().startActivity(intent);
    }
}
