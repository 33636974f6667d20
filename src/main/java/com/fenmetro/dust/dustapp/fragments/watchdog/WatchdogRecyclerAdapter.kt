/*
 * Lists the view model's current watchdogEntries without keeping its own copy. The item count and
 * each bound entry are read from the LiveData value at call time, so a null list shows no rows,
 * and bind passes the element at the given position to WatchdogViewHolder.bind.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R

import dust.app.viewmodel.WatchdogViewModel

class WatchdogRecyclerAdapter(
    val viewModel: WatchdogViewModel,
    val context: Context
) : RecyclerView.Adapter<WatchdogViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): WatchdogViewHolder =
        WatchdogViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_watchdog, viewGroup, false))

    override fun getItemCount(): Int = viewModel.watchdogEntries.value?.size
        ?: 0

    override fun onBindViewHolder(viewHolder: WatchdogViewHolder, position: Int) =
        viewHolder.bind(viewModel.watchdogEntries.value?.get(position))
}
