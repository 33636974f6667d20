/*
 * Wraps the root view of an empty-item binding as a list row; it keeps no other state and binds no
 * data.
 */
package app.chat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EmptyItemBinding;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(EmptyItemBinding emptyItemBinding) {
        super(emptyItemBinding.getRoot());
    }
}
