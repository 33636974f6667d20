/*
 * Shows a phone-number explanation screen and forwards taps to one callback that the host
 * supplies. Taps on the confirm button and on the background container both invoke the same stored
 * listener.
 */
package com.fenmetro.dust.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.RABaseFragment

class PhoneNumberExplanationFragment : RABaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_phone_number_explanation, container, false)
            .apply {
                val button = findViewById<TextView>(R.id.confirm_button)
                findViewById<LinearLayout>(R.id.ll_background).setOnClickListener {
                    clickListener?.invoke()
                }
                button.setOnClickListener {
                    clickListener?.invoke()
                }
            }
    }

    /**
     * Nullable, so taps before setOnClickListener do nothing; it lives only in this instance, so a
     * recreated fragment needs it set again.
     */
    private var clickListener: (() -> Unit)? = null

    fun setOnClickListener(clickListener: () -> Unit) {
        this.clickListener = clickListener
    }
}
