package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * A tap on the name banner hides it again.
 */
public class NameOverlayClickListener implements View.OnClickListener {

    private final ChatRoomFragment fragment;

    public NameOverlayClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ChatRoomFragment.toggleNameOverlay(fragment);
    }
}
