/*
 * Lets the user delete their account only after retyping the logged-in username. Every keystroke
 * disables the delete button, hides the error and pushes the new text into a subject. A debounced
 * subscription then compares the last typed text with the stored username and either re-enables
 * the button or shows the error. The subscription is created in onViewCreated and disposed in
 * onDestroyView. Tapping the background or cancel pops the fragment off the back stack.
 */
package com.fenmetro.dust.ui.profile

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.manager.AccountManager
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.extensions.getColorFromAttr
import com.fenmetro.dust.utils.uiThread

import dagger.android.support.AndroidSupportInjection

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.android.synthetic.main.fragment_delete_account.view.*

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class DeleteAccountFragment : RABaseFragment() {

    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var accountStore: AccountStore

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * A BehaviorSubject keeps the latest text across view recreation, so the new subscription made
     * in onViewCreated re-checks the last typed value after the debounce delay.
     */
    private val validateUsername = BehaviorSubject.create<String>()
    private var validateDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        ViewHelper.hideSoftKeyboard(requireActivity())
        return inflater.inflate(R.layout.fragment_delete_account, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any pending debounced check from reaching views that no longer exist.
        validateDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().background.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        requireView().cancel_button.setOnClickListener {
            ViewHelper.hideSoftKeyboard(requireView().username_field)
            activity?.supportFragmentManager?.popBackStack()
        }

        requireView().delete_account_button.setOnClickListener {
            accountManager.deleteAccount(requireActivity())
        }

        requireView().username_field.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Runs before every edit, so the button stays disabled and the error hidden while
                // the user types, until the debounced check decides.
                requireView().username_error_text?.visibility = View.GONE

                requireView().delete_account_button.isEnabled = false
                requireView().delete_account_button.setBackgroundColor(getColorFromAttr(requireContext(), R.attr.buttonDisabledColor))
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateUsername.onNext(s.toString())
            }
        })

        // Enable deletion only once the typed text matches the logged-in username
        validateDisposable = validateUsername
                .debounce(800, TimeUnit.MILLISECONDS)
                .doOnNext { string ->
                    uiThread {
                        // Debounce emits off the main thread, so view work goes through uiThread.
                        // The view may also have been destroyed between the keystroke and this
                        // callback.
                        if (getView() == null) return@uiThread
                        // Only text left unchanged for 800 ms reaches this point: typing "a",
                        // "ab", "abc" quickly gives a single comparison with "abc". With no
                        // logged-in account, the comparison is against null, so nothing matches.
                        if (string == accountStore.getLoggedInAccount()?.username) {
                            requireView().delete_account_button?.isEnabled = true
                            requireView().delete_account_button?.setBackgroundColor(getColorFromAttr(requireContext(), R.attr.colorAccent))
                        } else if (string.isNotEmpty()) {
                            // Empty text matches neither branch, so clearing the field leaves the
                            // button disabled with no error shown.
                            requireView().delete_account_button?.isEnabled = false
                            requireView().delete_account_button?.setBackgroundColor(getColorFromAttr(requireContext(), R.attr.buttonDisabledColor))
                            requireView().username_error_text?.visibility = View.VISIBLE
                        }
                    }
                }
                .subscribe()
    }

}
