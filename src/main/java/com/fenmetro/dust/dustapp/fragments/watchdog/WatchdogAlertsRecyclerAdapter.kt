/*
 * Backs the alerts recycler view with a list of BreachAlert, one BreachAlertsViewHolder row per
 * entry.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dust.domain.data.BreachAlert

class WatchdogAlertsRecyclerAdapter : RecyclerView.Adapter<BreachAlertsViewHolder>() {

    /**
     * Empty until the first updateList call, so the list starts with no rows.
     */
    private var data: List<BreachAlert> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreachAlertsViewHolder {
        return BreachAlertsViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BreachAlertsViewHolder, position: Int) {
        holder.bind(data[position])
    }

    fun updateList(list: List<BreachAlert>){
        data = list
        // The new list is stored as given, and every row is rebound with no per-item change
        // detection.
        notifyDataSetChanged()
    }

}
