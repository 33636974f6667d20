/*
 * Shows an explanatory screen that is opened on top of the stealth search screen through the
 * shared `openFragment` extension. Both the `ll_background` layout and the confirm button call
 * `pressBackButton`, so a tap on either one dismisses it. The listeners are attached in
 * `onCreateView` to the view just inflated.
 */
package com.fenmetro.dust.dustapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.utils.extensions.openFragment
import com.fenmetro.dust.ui.RABaseFragment

class WhatIsStealthSearchFragment : RABaseFragment() {

    companion object {
        fun openFragment(activity: RABaseActivity) {
            activity.openFragment(WhatIsStealthSearchFragment(), true, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_what_is_stealth_search, container, false)
        // The confirm id comes from `dust.domain.R`, so the layout must contain a view with that
        // id for the listener below to attach.
        val confirm = view.findViewById<TextView>(dust.domain.R.id.confirm_button)

        view.findViewById<LinearLayout>(R.id.ll_background).setOnClickListener {
            pressBackButton()
        }

        confirm.setOnClickListener {
            pressBackButton()
        }
        return view
    }
}
