/*
 * Shows a popup about the contacts permission. Only the confirm button calls the callback set by
 * setOnClickListener, and it does nothing until one is set. A tap on the background instead goes
 * back through onBackPressed.
 */
package com.fenmetro.dust.dustapp.fragments.popup.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.components.RABaseFragment

class ContactsPermissionFragment : RABaseFragment() {

    private var clickListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_permission_contacts, container, false)
        val button = v.findViewById<TextView>(dust.domain.R.id.confirm_button)

        // Leaves without calling the callback, so a background tap never counts as confirming.
        v.findViewById<LinearLayout>(R.id.ll_background).setOnClickListener { onBackPressed() }

        button.setOnClickListener { clickListener?.invoke() }
        return v
    }

    fun setOnClickListener(clickListener: () -> Unit) {
        this.clickListener = clickListener
    }
}
