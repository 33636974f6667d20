/*
 * A linear layout manager whose layout pass swallows an IndexOutOfBoundsException from the list.
 * When that happens, the pass ends early instead of crashing.
 */
package com.fenmetro.dust.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DustContactsView$SafeLayoutManager
extends LinearLayoutManager {
    DustContactsView$SafeLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Inconsistent adapter state during a layout pass is ignored
        try {
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
    }
}
