/*
 * Shows a search screen whose typed query is handed to `useCases.doStealthSearch`. Each text
 * change is forwarded through `accept` into the view model's `searchText`. An observer on that
 * value enables the search button only when the text is non-empty. Pressing Enter or the button
 * runs `doSearch`, which sends the query and clears the field. Injection in `onAttach` must come
 * first, because the lazily built view model depends on the injected factory.
 */
package com.fenmetro.dust.dustapp.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.hideSoftKeyboard
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.ui.RABaseFragment
import dagger.android.support.AndroidSupportInjection
import dust.app.viewmodel.StealthSearchViewModel
import dust.domain.UseCases
import dust.domain.viewmodel.accept
import javax.inject.Inject

class StealthSearchFragment : RABaseFragment() {

    @Inject
    lateinit var useCases: UseCases

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on first access, so `viewModelFactory` must already be injected; it is scoped to this
     * fragment.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StealthSearchViewModel::class.java)
    }

    companion object {
        /**
         * Uses `add` rather than `replace`, so the previous fragment stays underneath in
         * `frag_container`. The back stack entry lets Back remove this screen.
         * `commitAllowingStateLoss` lets the commit go through even after the activity has saved
         * its state.
         */
        fun openFragment(
            activity: FragmentActivity
        ) {
            val fragment = StealthSearchFragment()
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.frag_container, fragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stealth_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.stealth_search_question_button).setOnClickListener {
            view?.hideSoftKeyboard()
            WhatIsStealthSearchFragment.openFragment(activity as RABaseActivity)
        }

        requireView().findViewById<EditText>(R.id.stealth_search_edittext).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Both callbacks forward the whole current text rather than the changed range, so the
            // view model always holds the complete field contents.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.searchText accept s.toString()
            }
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchText accept s.toString()
            }
        })

        // Only `ACTION_DOWN` triggers a search, so a single Enter press searches once. Returning
        // `false` leaves the event unconsumed for the `EditText` itself.
        requireView().findViewById<EditText>(R.id.stealth_search_edittext).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                doSearch()
            }
            false
        }

        requireView().findViewById<Button>(R.id.do_stealth_search).setOnClickListener {
            doSearch()

        }
        // The scroll runs only on the change from disabled to enabled, because `isEnabled` is read
        // before it is reassigned below. For example, typing "a" into an empty field scrolls,
        // while then typing "ab" does not. `post` delays `fullScroll` until after the pending
        // layout pass.
        viewModel.searchText.observe(viewLifecycleOwner, Observer { text ->
            text?.let {
                if (!requireView().findViewById<Button>(R.id.do_stealth_search).isEnabled && text.isNotEmpty()) {
                    requireView().findViewById<ScrollView>(R.id.stealth_search_scrollview)?.let { scrollView ->
                        scrollView.post {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    }
                }
                requireView().findViewById<Button>(R.id.do_stealth_search).isEnabled = text.isNotEmpty()
            }
        })

        requireView().findViewById<ImageButton>(R.id.home_button).setOnClickListener {
            pressBackButton()
        }

        // Only the first occurrence of "search" is bolded, and the match is case-sensitive.
        requireView().findViewById<TextView>(R.id.body_text).apply {
            text = highlightWordInText(
                "search",
                this.text.toString()
            )
        }
    }

    /**
     * Whitespace-only input such as "  " is ignored, while the untrimmed text is what gets sent.
     * Clearing the field fires the watcher with an empty string, and the observer then disables
     * the button.
     */
    private fun doSearch() {
        viewModel.searchText.value?.run {
            if (trim().isNotEmpty()) {
                requireView().findViewById<EditText>(R.id.stealth_search_edittext).hideSoftKeyboard()
                useCases.doStealthSearch(viewModel.searchText.value!!)
                requireView().findViewById<EditText>(R.id.stealth_search_edittext).setText("", TextView.BufferType.EDITABLE)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injecting before `super.onAttach` fills `useCases` and `viewModelFactory` before any
        // later callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onStop() {
        super.onStop()
        view?.run {
            hideSoftKeyboard()
        }
    }

    /**
     * Expects `word` to occur in `text`. For example, in "Use search now" the start is 4 and the
     * end is 4 + 6 = 10, so both spans cover exactly "search".
     */
    private fun highlightWordInText(word: String, text: String): SpannableString {
        val start = text.indexOf(word)
        val end = start + word.length
        val sb = SpannableString(text)

        sb.setSpan(
            TypefaceSpan("helveticaneueltpro_mdex"),
            start,
            end,
            0
        )
        sb.setSpan(
            StyleSpan(Typeface.BOLD), start, end,
            0
        )
        return sb
    }
}
