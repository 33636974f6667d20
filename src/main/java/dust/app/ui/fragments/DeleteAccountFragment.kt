/*
 * Shows a confirmation screen that lets the user delete their account only after typing their own
 * username. Each keystroke at once disables the delete button and hides the error, then pushes the
 * text into a subject. After 800 ms without new input, the latest text is compared with the
 * logged-in account's username, which either re-enables the button or shows the error. The
 * subscription is made in onViewCreated and disposed in onDestroyView, and the keyboard resize
 * mode set with the view is reverted in onDestroy.
 */
package dust.app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.getColorFromAttr
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper

import dagger.android.support.AndroidSupportInjection

import dust.domain.utils.uiThread

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class DeleteAccountFragment : RABaseFragment() {
    @Inject
    lateinit var accountCoordinator: AccountCoordinator
    @Inject
    lateinit var accountStore: AccountStore

    /**
     * Holds the latest username text; as a BehaviorSubject it replays the last typed value to a
     * new subscription when the view is recreated, so that value is re-validated after the
     * debounce.
     */
    private val validateUsername = BehaviorSubject.create<String>()
    private var validateDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the coordinator and store are set before any
        // later callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ViewHelper.hideSoftKeyboard(requireActivity())
        return inflater.inflate(R.layout.fragment_delete_account, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        validateDisposable?.dispose()
    }

    override fun onDestroy() {
        // Reverts the ADJUST_RESIZE mode applied in onViewCreated, because the window belongs to
        // the activity and outlives this fragment.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        requireView().findViewById<ScrollView>(R.id.background).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        requireView().findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            ViewHelper.hideSoftKeyboard(requireView().findViewById(R.id.username_field))
            fragmentManager?.popBackStack()
        }

        requireView().findViewById<TextView>(R.id.delete_account_button).setOnClickListener {
            // Hands deletion to the coordinator with the host activity; nothing further happens
            // here after the call.
            accountCoordinator.deleteAccount(requireActivity())
        }

        requireView().findViewById<EditText>(R.id.username_field).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { /* Empty */ }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                getView()?.findViewById<TextView>(R.id.username_error_text)?.visibility = View.GONE
                // Disabling on every keystroke means a name that matched earlier cannot be edited
                // and then deleted before the new text is checked.
                requireView().findViewById<TextView>(R.id.delete_account_button).isEnabled = false
                requireView().run {
                    findViewById<TextView>(R.id.delete_account_button).setBackgroundColor(
                        getColorFromAttr(requireContext(), R.attr.buttonDisabledColor)
                    )
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change restarts the 800 ms debounce window, e.g. five characters typed 200
                // ms apart give a single check 800 ms after the last one.
                validateUsername.onNext(s.toString())
            }
        })

        // Once typing pauses, enable deletion only if the entered name matches the logged-in user
        validateDisposable = validateUsername
            .debounce(800, TimeUnit.MILLISECONDS)
            .doOnNext {
                // debounce emits on RxJava's computation scheduler by default, so the view changes
                // are routed through uiThread.
                uiThread {
                    // Exact, case-sensitive comparison; with no logged-in account the right side
                    // is null and no text matches.
                    val areEqual = it == accountStore.loggedInAccount?.username
                    if (areEqual) {
                        getView()?.findViewById<TextView>(R.id.delete_account_button)?.isEnabled = true
                        getView()?.findViewById<TextView>(R.id.delete_account_button)?.setBackgroundColor(
                            getColorFromAttr(requireContext(), dust.e2ee.R.attr.colorAccent)
                        )
                    } else if (it.isNotEmpty()) {
                        // An empty field reaches neither branch, so clearing the text leaves the
                        // button disabled by beforeTextChanged without showing the error.
                        getView()?.findViewById<TextView>(R.id.delete_account_button)?.isEnabled = false
                        getView()?.findViewById<TextView>(R.id.delete_account_button)?.setBackgroundColor(
                            getColorFromAttr(requireContext(), R.attr.buttonDisabledColor)
                        )
                        getView()?.findViewById<TextView>(R.id.username_error_text)?.visibility = View.VISIBLE
                    }
                }
            }
            .subscribe()
    }
}
