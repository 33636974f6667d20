/*
 * Fills one row of the watchdog list from a WatchdogEntry: bind writes the categories, title, HTML
 * description and logo into views looked up once when the holder is built. A null entry or a null
 * field leaves the matching text empty.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenmetro.cyberdust.R

import dust.domain.data.WatchdogEntry

import trikita.log.Log

class WatchdogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	val logo: ImageView = itemView.findViewById(R.id.iv_company_logo)
	val title: TextView = itemView.findViewById(R.id.tv_company_name)
	val description: TextView = itemView.findViewById(R.id.tv_company_information)
	val categories: TextView = itemView.findViewById(R.id.tv_categories)

	@Suppress("DEPRECATION")
	fun bind(entry: WatchdogEntry?) {
		// DataClasses are joined with the default ", " separator, e.g. ["Email", "Passwords"]
		// gives "Email, Passwords".
		categories.text = entry?.DataClasses?.joinToString() ?: ""
		title.text = entry?.Title ?: ""

		val desc = entry?.Description ?: ""
		description.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT)
		} else {
			Html.fromHtml(desc)
		}

		// Needed for links inside the parsed HTML to respond to taps.
		description.movementMethod = LinkMovementMethod.getInstance()

		// An IllegalArgumentException from Glide is logged, not rethrown, so the text already
		// bound stays in place.
		try {
			Glide.with(logo).load(entry?.LogoPath).into(logo)
		} catch (e: IllegalArgumentException) {
			Log.e(e)
		}
	}
}
