/*
 * Turns a horizontal swipe on a recipient row into a removeContact call on the view model, keyed
 * by the holder's getKey, and disables dragging.
 */
package app.alerts;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.blasts.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;
public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {

        private final BaseViewModel viewModel;

        public SwipeDeleteCallback(BaseViewModel viewModel) {
            // Drag flags 0 and swipe flags 12, which is ItemTouchHelper.LEFT (4) plus RIGHT (8).
            super(0, 12);

            Intrinsics.checkNotNullParameter(viewModel, "viewModel");

            this.viewModel = viewModel;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

            // Swipes on other holder types, or on holders whose key is null, are ignored; the
            // swipe only reaches the view model, and nothing here updates the adapter.
            final RecipientAdapter.RecipientHolder holder = viewHolder instanceof RecipientAdapter.RecipientHolder ? (RecipientAdapter.RecipientHolder)viewHolder : null;
            if (holder != null) {
                String id = holder.getKey();
                if (id != null) {
                    this.viewModel.removeContact(id);
                }
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
            Intrinsics.checkNotNullParameter(recyclerView, "p0");
            Intrinsics.checkNotNullParameter(viewHolder, "p1");
            Intrinsics.checkNotNullParameter(viewHolder2, "p2");

            // Returning false rejects every move.
            return false;
        }
    }
