package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.views.chat.TextBaseChatBubbleLayout;

/**
 * Shows a bubble's pinned or normal form. The "tap to pin" hint and the sub text belong to the
 * normal form.
 */
public class PinStatusRunnable implements Runnable {

    private final TextBaseChatBubbleLayout layout;
    private final boolean pinned;

    public PinStatusRunnable(TextBaseChatBubbleLayout layout, boolean pinned) {
        this.layout = layout;
        this.pinned = pinned;
    }

    @Override
    public void run() {
        View tapToPin = TextBaseChatBubbleLayout.tapToPinViewOf(layout);
        if (pinned) {
            TextBaseChatBubbleLayout.showPinnedMessageOf(layout);
        } else {
            TextBaseChatBubbleLayout.showBubbleContentOf(layout);
            if (TextBaseChatBubbleLayout.subTextOf(layout) != null) {
                layout.setMessageSubText(TextBaseChatBubbleLayout.subTextOf(layout));
            }
        }
        if (tapToPin != null) {
            tapToPin.setVisibility(pinned ? View.GONE : View.VISIBLE);
        }
    }
}
