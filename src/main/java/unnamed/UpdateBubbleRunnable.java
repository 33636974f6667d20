/*
 * Sets a chat bubble's animation progress to a fixed position; because it is a Runnable, the
 * update can be posted to run later on the thread that owns the view.
 */
package unnamed;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.views.chat.BaseChatBubbleLayout;

/**
 * Moves a bubble's disappearing timer to the given position.
 */
public class UpdateBubbleRunnable implements Runnable {

    private final ChatRoomFragment fragment;
    private final BaseChatBubbleLayout chatBubbleLayout;
    private final int animationPosition;

    public UpdateBubbleRunnable(ChatRoomFragment fragment, BaseChatBubbleLayout chatBubbleLayout, int animationPosition) {
        this.fragment = fragment;
        this.chatBubbleLayout = chatBubbleLayout;
        this.animationPosition = animationPosition;
    }

    @Override
    public void run() {
        // The position is captured when the runnable is built, not read when it runs.
        chatBubbleLayout.setAnimationProgress(animationPosition);
    }
}
