/*
 * Collapses a list of reactions into one entry per reaction text, counting how many reactions
 * share each text and adding their sender ids to the first one kept. Each distinct text becomes a
 * row, in first-seen order, showing the text and a count badge when more than one reaction used
 * it. The grouping is done once in the constructor, and the adapter has no method to change it
 * later.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReactionBinding;

import com.fenmetro.dust.model.Reaction;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
public final class ReactionAdapter extends RecyclerView.Adapter<ReactionViewHolder> {
    /**
     * Keyed by reaction text; the values are the first Reaction objects seen, which are mutated to
     * hold the combined counts.
     */
    private final Map<String, Reaction> reactionsByText;

    /**
     * Reactions with null text are dropped. For texts a, a, b the map holds a with count 2 and b
     * with count 1, and the first a object also gains the second a's sender id. The first object
     * of each text has its count reset to 1, whatever it held before.
     */
    public ReactionAdapter(List<Reaction> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.reactionsByText = new LinkedHashMap();
        for (Reaction reaction : items) {
            String reactionText = reaction.getReactionText();
            if (reactionText != null) {
                if (this.reactionsByText.containsKey(reactionText)) {
                    Reaction existingReaction = this.reactionsByText.get(reactionText);
                    List list = existingReaction != null ? existingReaction.getSenderIds() : null;
                    // The sender ids are copied into a new list before appending, so the list
                    // returned by getSenderIds is not modified in place.
                    List mutableList = list != null ? CollectionsKt.toMutableList((Collection) list) : new ArrayList();
                    if (existingReaction != null) {
                        mutableList.add(reaction.getSenderId());
                        existingReaction.setSenderIds(mutableList);
                    }
                    if (existingReaction != null) {
                        int reactionCount = existingReaction.getReactionCount();
                        int count = reactionCount + 1;
                        existingReaction.setReactionCount(count);
                    }
                } else {
                    reaction.setReactionCount(1);
                    this.reactionsByText.put(reactionText, reaction);
                }
            }
        }
    }

    /**
     * The map's values are copied into a list on every bind to reach the row at this position; the
     * row's order is the map's insertion order. Looking the text up again returns the same object,
     * so the fallback count of 1 applies only if that lookup misses.
     */
    public void bindReaction(ReactionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Reaction reaction = (Reaction) CollectionsKt.toList(this.reactionsByText.values()).get(position);
        Reaction reactionWithCount = this.reactionsByText.get(reaction.getReactionText());
        int reactionCount = reactionWithCount != null ? reactionWithCount.getReactionCount() : 1;
        holder.getReactionText().setText(reaction.getReactionText());
        holder.getReactionCountText().setText(String.valueOf(reactionCount));
        // A single reaction shows its text without a count badge.
        if (reactionCount > 1) {
            holder.getReactionCountBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getReactionCountBadge().setVisibility(View.GONE);
        }
    }

    @Override
    public ReactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ReactionBinding binding = ReactionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ReactionViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.reactionsByText.size();
    }

    @Override
    public void onBindViewHolder(ReactionViewHolder holder, int position) {
        bindReaction(holder, position);
    }
}
