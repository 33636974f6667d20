/*
 * Deletes an in-app notification when its row is swiped left or right; reordering is off, since
 * onMove always refuses a move.
 */
package com.fenmetro.dust.ui.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.dust.data.viewmodel.InAppNotificationsViewModel

class SwipeToDeleteHandler(val viewModel: InAppNotificationsViewModel) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val viewHolderItem = viewHolder as? InAppNotificationsAdapter.ViewHolder
        viewHolderItem?.let {
            val key = it.key
            // A holder from another adapter, or one whose key is null, requests no delete.
            key?.let {
                viewModel.deleteItem(key)
            }
        }
    }
}
