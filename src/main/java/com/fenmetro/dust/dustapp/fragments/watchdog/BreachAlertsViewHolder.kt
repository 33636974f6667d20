/*
 * Fills one breach-alert list row. create inflates the row layout against the parent without
 * attaching it, and bind copies one BreachAlert's email, categories, title, HTML description, age
 * and logo into that row's views.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenmetro.cyberdust.R

import dust.domain.data.BreachAlert

import kotlinx.android.synthetic.main.listitem_breach_alert.view.*

import trikita.log.Log

class BreachAlertsViewHolder (view: View) : RecyclerView.ViewHolder(view) {

    fun bind(breachAlert: BreachAlert?){
        // A null alert leaves every view in the row as it was.
        breachAlert?.let{
            itemView.results_email.text = "Results for " + breachAlert.email
            // joinToString uses its default separator, so categories A and B show as "A, B".
            itemView.entry_categories.text = breachAlert.DataClasses.joinToString()
            itemView.entry_title.text = breachAlert.Title
            // The flags overload of Html.fromHtml exists only from Android N on, so older versions
            // fall back to the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                itemView.entry_description.text = Html.fromHtml(breachAlert.Description, Html.FROM_HTML_MODE_COMPACT)
            } else {
                itemView.entry_description.text = Html.fromHtml(breachAlert.Description)
            }
            // Without this movement method, links in the parsed description are drawn but do not
            // respond to taps.
            itemView.entry_description.movementMethod = LinkMovementMethod.getInstance()
            // The age wrapper is set explicitly in both branches, because a recycled row may still
            // carry the previous alert's visibility.
            if (breachAlert.hideAge){
                itemView.age_wrapper.visibility = View.GONE
            } else {
                itemView.age.text = breachAlert.age()
                itemView.age_wrapper.visibility = View.VISIBLE
            }
            // An IllegalArgumentException from Glide is logged rather than thrown, so the text
            // already set in this row stays in place.
            try{
                Glide.with(itemView.entry_logo).load(breachAlert.LogoPath).into(itemView.entry_logo)
            } catch (e: IllegalArgumentException){
                Log.e(e)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): BreachAlertsViewHolder{
            // attachToRoot is false because the RecyclerView adds the row to itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_breach_alert, parent, false)
            return BreachAlertsViewHolder(
                    view
            )
        }
    }

}
