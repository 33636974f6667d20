package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.views.chat.TextBaseChatBubbleLayout;

/**
 * A tap on one's own message pins it, or unpins it again; other bubbles ignore pin requests.
 */
public class MessageClickListener implements View.OnClickListener {

    private final TextBaseChatBubbleLayout layout;

    public MessageClickListener(TextBaseChatBubbleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.setPinned(!TextBaseChatBubbleLayout.isLayoutPinned(layout));
    }
}
