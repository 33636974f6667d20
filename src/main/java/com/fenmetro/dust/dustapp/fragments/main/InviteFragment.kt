/*
 * Shows the invite screen: its two buttons hand off to the invite and share use cases, and the
 * back arrow calls pressBackButton. After the view is created, the body text is rebuilt as a
 * SpannableString so that the first "Dust" in it is bold and uses a named typeface family.
 */
package com.fenmetro.dust.dustapp.fragments.main

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.pressBackButton
import com.fenmetro.dust.dustcore.components.RABaseFragment

import dagger.android.support.AndroidSupportInjection

import dust.domain.UseCases

import javax.inject.Inject

class InviteFragment : RABaseFragment() {

    @Inject
    lateinit var useCases: UseCases

    override fun onAttach(context: Context) {
        // useCases is injected before super.onAttach, so it is set before any later callback uses
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_invite, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.invite_friends_button).setOnClickListener { useCases.invite() }
        requireView().findViewById<TextView>(R.id.share_button).setOnClickListener { useCases.shareInvite() }
        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener { pressBackButton(this) }

        highlightWord()
    }

    /**
     * Only the first match is styled, and the layout's text must contain "Dust": indexOf returns
     * -1 otherwise, and setSpan rejects a negative start. For example, "Invite friends to Dust"
     * gives startIndex 18 and endIndex 22.
     */
    private fun highlightWord() {
        val body = requireView().findViewById<TextView>(R.id.body_text).text.toString()

        val dust = "Dust"

        val startIndex = body.indexOf(dust)
        val endIndex = startIndex + dust.length

        val spannableString = SpannableString(body)

        spannableString.setSpan(TypefaceSpan("helveticaneueltpro_mdex_"),
                startIndex,
                endIndex,
                0
        )

        spannableString.setSpan(StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                0
        )

        // Replacing the text with the spannable is what applies both spans; the two spans share
        // the same range.
        requireView().findViewById<TextView>(R.id.body_text).text = spannableString

    }
}
