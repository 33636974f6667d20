/*
 * Captures a message bubble's timestamp flag, its two text views, the message, its checkbox and
 * the owning holder. On each click it forwards all of them, with the clicked view, to
 * TextMessageViewHolder.dispatchBubbleClick. Every field is final, so each bound message needs its
 * own instance.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.ui.view.MessageCheckBox;

public final class MessageClickListener implements View.OnClickListener {
    public final boolean showTimestamp;
    public final TextView bubbleText;
    public final TextView timestampView;
    public final Message message;
    public final MessageCheckBox checkBox;
    public final TextMessageViewHolder listener;

    public MessageClickListener(boolean showTimestamp, TextView bubbleText, TextView timestampView, Message message, MessageCheckBox checkBox, TextMessageViewHolder listener) {
        this.showTimestamp = showTimestamp;
        this.bubbleText = bubbleText;
        this.timestampView = timestampView;
        this.message = message;
        this.checkBox = checkBox;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        TextMessageViewHolder.dispatchBubbleClick(this.showTimestamp, this.bubbleText, this.timestampView, this.message, this.checkBox, this.listener, view);
    }
}
