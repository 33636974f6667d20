/*
 * A click on the camera button asks the chat room fragment to capture an image; the clicked view
 * itself is not used.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * The camera button takes a picture to send.
 */
public class PhotoButtonClickListener implements View.OnClickListener {

    private final ChatRoomFragment fragment;

    public PhotoButtonClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.captureImage();
    }
}
