/*
 * A permission screen for contacts: the back button calls onBackPressed, and the confirm button
 * runs whatever callback the host has set through setOnClickListener.
 */
package com.fenmetro.dust.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.RABaseFragment

class ContactsPermissionFragment : RABaseFragment() {
    /**
     * Stays null until setOnClickListener is called, so confirm taps before that do nothing.
     */
    private var clickListener : (()->Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_permission_contacts, container, false)
        view.findViewById<LinearLayout>(R.id.backButton)!!.setOnClickListener { onBackPressed() }
        // The confirm button's id comes from the FirebaseUI auth library's resources, not from
        // this app's R.
        view.findViewById<TextView>(com.firebase.ui.auth.R.id.confirm_button)!!.setOnClickListener { clickListener?.invoke() }
        return view
    }

    fun setOnClickListener(clickListener: () -> Unit) {
        this.clickListener = clickListener
    }
}
