/*
 * Shows the explanation screen for the watchdog feature. Tapping either the background layout or
 * the confirm button calls pressBackButton, so both close it the same way.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.pressBackButton
import com.fenmetro.dust.ui.RABaseFragment

class WhatIsWatchdogFragment : RABaseFragment() {

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.fragment_what_is_watchdog, container, false)

		// The confirm button id comes from dust.domain.R, not this module's R, and the inflated
		// layout must contain it for this non-null assignment to succeed.
		val confirmButton: TextView = view.findViewById(dust.domain.R.id.confirm_button)
		view.findViewById<LinearLayout>(R.id.ll_background).setOnClickListener { pressBackButton() }
		confirmButton.setOnClickListener { pressBackButton() }

		return view
	}
}
