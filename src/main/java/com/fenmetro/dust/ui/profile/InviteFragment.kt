/*
 * Shows the invite screen, where the two buttons hand off to UseCases for inviting and sharing and
 * the back button goes back. Once the views exist, the first "Dust" in the body text is restyled
 * with a custom typeface span and a bold span.
 */
package com.fenmetro.dust.ui.profile

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.extensions.pressBackButton
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_invite.*
import javax.inject.Inject

class InviteFragment : RABaseFragment() {

    @Inject
    lateinit var useCases: UseCases


    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so useCases is set before onViewCreated wires the
        // listeners.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_invite,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        invite_friends_button.setOnClickListener { useCases.invite() }
        share_button.setOnClickListener { useCases.shareInvite() }
        back_button.setOnClickListener { pressBackButton(this) }

        highlightWord()

    }

    private fun highlightWord() {
        val content: String = body_text.text.toString()

        val word = "Dust"
        val wordLength = word.length

        // Only the first occurrence is styled; for "Welcome to Dust", start is 11 and end is 15.
        val start = content.indexOf(word)
        val end = start + wordLength

        var spannableString = SpannableString(content)
        // Both spans cover the same range and use flag 0.
        spannableString.setSpan(TypefaceSpan("helveticaneueltpro_mdex_"), start, end, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        body_text.text = spannableString
    }

}
