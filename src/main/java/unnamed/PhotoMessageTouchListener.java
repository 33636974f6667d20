/*
 * Shows a photo full screen for as long as the bubble is pressed. A press-down toggles the
 * fragment's photo overlay for this bubble, and lifting or cancelling the touch hides the
 * full-screen view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.views.chat.BaseChatBubbleLayout;
import com.fenmetro.cyberdust.views.chat.PhotoBaseChatBubbleLayout;

/**
 * A photo shows full screen while it is held down.
 */
public class PhotoMessageTouchListener implements View.OnTouchListener {

    private final ChatRoomFragment fragment;
    private final PhotoBaseChatBubbleLayout layout;

    public PhotoMessageTouchListener(ChatRoomFragment fragment, BaseChatBubbleLayout layout) {
        this.fragment = fragment;
        // The constructor accepts the general bubble type but casts it, so it must be given a
        // photo bubble or it throws ClassCastException.
        this.layout = (PhotoBaseChatBubbleLayout) layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ChatRoomFragment.togglePhotoOverlay(fragment, layout);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.hideFullscreenPhotoView(layout);
                break;
            default:
                break;
        }
        // Every event is consumed, so the view's own touch handling never runs and no click or
        // long-press fires on the bubble.
        return true;
    }
}
