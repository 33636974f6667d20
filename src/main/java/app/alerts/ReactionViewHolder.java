/*
 * Looks up the reaction row's views from ReactionBinding once, when the holder is created, so that
 * ReactionAdapter can set the text, the count and the badge's visibility through getters on each
 * bind. The container view is stored but has no getter.
 */
package app.alerts;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReactionBinding;

import kotlin.jvm.internal.Intrinsics;
public final class ReactionViewHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout reactionCountBadge;
    private final RelativeLayout reactionContainer;
    private final TextView reactionCountText;
    private final TextView reactionText;

    /**
     * The non-null checks run before any field is assigned, so a binding missing one of these
     * views fails here, not during a later bind.
     */
    public ReactionViewHolder(ReactionBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        RelativeLayout relativeLayout = binding.reaction;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "reaction");
        this.reactionContainer = relativeLayout;
        TextView textView = binding.reactionText;
        Intrinsics.checkNotNullExpressionValue(textView, "reactionText");
        this.reactionText = textView;
        TextView textView2 = binding.reactionCountText;
        Intrinsics.checkNotNullExpressionValue(textView2, "reactionCountText");
        this.reactionCountText = textView2;
        RelativeLayout relativeLayout2 = binding.reactionCount;
        Intrinsics.checkNotNullExpressionValue(relativeLayout2, "reactionCount");
        this.reactionCountBadge = relativeLayout2;
    }

    public final RelativeLayout getReactionCountBadge() {
        return this.reactionCountBadge;
    }

    public final TextView getReactionCountText() {
        return this.reactionCountText;
    }

    public final TextView getReactionText() {
        return this.reactionText;
    }
}
