/*
 * Shows a popup explaining the phone number, where a tap on the background or the confirm button
 * calls the same callback. The callback is read at click time, so it may be set before or after
 * the view is created. Until it is set, taps do nothing.
 */
package com.fenmetro.dust.dustapp.fragments.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.components.RABaseFragment

class PhoneNumberExplanationFragment : RABaseFragment() {

    /**
     * Replaced on each call to setOnClickListener, so only the latest callback runs.
     */
    private var clickListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_phone_number_explanation, container, false)
        val button = v.findViewById<TextView>(dust.domain.R.id.confirm_button)

        v.findViewById<LinearLayout>(R.id.ll_background).setOnClickListener { clickListener?.invoke() }
        button.setOnClickListener { clickListener?.invoke() }
        return v
    }

    fun setOnClickListener(clickListener: () -> Unit) {
        this.clickListener = clickListener
    }
}
