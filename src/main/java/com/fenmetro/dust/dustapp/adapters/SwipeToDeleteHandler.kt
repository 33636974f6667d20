/*
 * Lets the user swipe a notification row left or right to delete it through the view model;
 * dragging is turned off.
 */
package com.fenmetro.dust.dustapp.adapters

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import dust.app.viewmodel.InAppNotificationsViewModel

class SwipeToDeleteHandler(val viewModel: InAppNotificationsViewModel) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val notification = viewHolder as? InAppNotificationsAdapter.ViewHolder
        // A holder of another type or a null key deletes nothing, and both swipe directions act
        // the same.
        notification?.key?.let { viewModel.deleteItem(it) }
    }
}
