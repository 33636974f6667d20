/*
 * Shows a Message's payload content as the title of a divider row. With no payload the title is
 * left as it was, and an InternalStateException is passed to Logger instead of being thrown.
 */
package app.chat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.model.Payload;

import app.analytics.Logger;
import app.ui.binding.DividerItemBinding;

import kotlin.Unit;

public final class PayloadViewHolder extends RecyclerView.ViewHolder {
    private final DividerItemBinding binding;

    public PayloadViewHolder(DividerItemBinding dividerItemBinding) {
        super(dividerItemBinding.getRoot());
        this.binding = dividerItemBinding;
    }

    public final void bind(Message message) {
        Unit unit;
        Payload messagePayload = message.getMessagePayload();
        if (messagePayload != null) {
            this.binding.titleView.setText(messagePayload.getContent());
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // unit is null only when the message had no payload.
        if (unit == null) {
            Logger.logException(new InternalStateException());
        }
    }
}
