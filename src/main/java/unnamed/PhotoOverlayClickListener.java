/*
 * A click on the full-screen photo toggles the fragment's photo overlay.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * A tap on the full screen photo closes it.
 */
public class PhotoOverlayClickListener implements View.OnClickListener {

    private final ChatRoomFragment fragment;

    public PhotoOverlayClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Passes null in place of a bubble, unlike the press handler, which passes the pressed
        // photo bubble.
        ChatRoomFragment.togglePhotoOverlay(fragment, null);
    }
}
