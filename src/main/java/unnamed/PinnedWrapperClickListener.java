/*
 * A click anywhere on the pinned wrapper sets the text bubble's pinned flag to false; the clicked
 * view is ignored.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.views.chat.TextBaseChatBubbleLayout;

/**
 * A tap on a pinned message unpins it.
 */
public class PinnedWrapperClickListener implements View.OnClickListener {

    private final TextBaseChatBubbleLayout layout;

    public PinnedWrapperClickListener(TextBaseChatBubbleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.setPinned(false);
    }
}
