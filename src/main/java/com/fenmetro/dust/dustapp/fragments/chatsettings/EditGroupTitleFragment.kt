/*
 * Lets the user rename a group conversation held by ChatSettingsViewModel. onViewCreated fills the
 * title field and avatar from the view model's current conversation, keeps its id and wires the
 * clear, back and save buttons; with no conversation it closes every fragment instead. save checks
 * the text, sends an edit request on the io scheduler and handles the result on the main thread.
 * On success it pushes the new title into the view model and closes every fragment. The request's
 * Disposable is kept so onDestroyView can cancel it.
 */
package com.fenmetro.dust.dustapp.fragments.chatsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.ChatAvatarView
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper
import dagger.android.support.AndroidSupportInjection
import dust.app.viewmodel.ChatSettingsViewModel
import dust.domain.DustApiPort
import dust.domain.data.EditTitleRequest
import dust.domain.data.Success
import dust.domain.repositories.MediaRepository
import dust.ui.navigation.removeAllFragments
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import kotlin.text.isNullOrBlank
import javax.inject.Inject

class EditGroupTitleFragment : RABaseFragment() {


    @Inject
    lateinit var apiPort: DustApiPort
    @Inject
    lateinit var accountStore: AccountStore
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mediaRepository: MediaRepository

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory and the other fields are set
        // before onViewCreated first reads viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
    /**
     * Built on first read, which happens in onViewCreated. NONE skips locking, so it relies on
     * being read only from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, viewModelFactory)
            .get(ChatSettingsViewModel::class.java)
    }

    /**
     * Set only when a conversation exists. save is reachable only through the listener wired in
     * that same branch, so it is always initialized when read.
     */
    lateinit var id: String

    private var editDisposable: Disposable? = null

    override fun onDestroyView() {
        // Cancelling the pending edit stops onSuccess or onError from calling requireActivity
        // after the view is gone.
        editDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_group_title, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null conversation falls through to the run block, which hides the keyboard and clears
        // the fragment stack.
        viewModel.conversation.value?.let {
            requireView().findViewById<EditText>(R.id.conversation_title).setText(it.title)
            id = it.conversationId
            requireView().findViewById<ChatAvatarView>(R.id.profile_pic).showAvatar(it, mediaRepository, false)
            requireView().findViewById<ImageView>(R.id.clear).setOnClickListener {
                requireView().findViewById<EditText>(R.id.conversation_title).setText(null)
            }
            requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
                ViewHelper.hideSoftKeyboard(requireActivity())
                fragmentManager?.popBackStack()
            }
            requireView().findViewById<TextView>(R.id.save_button).setOnClickListener {
                save()
            }
            requireView().findViewById<EditText>(R.id.conversation_title).requestFocus()
            ViewHelper.showSoftKeyboard(requireView().findViewById<EditText>(R.id.conversation_title))
        } ?: run {
            ViewHelper.hideSoftKeyboard(requireActivity())
            requireActivity().removeAllFragments()
        }
    }

    private fun save() {
        // isNullOrBlank also rejects whitespace-only input such as three spaces, so those titles
        // are never sent.
        if (requireView().findViewById<EditText>(R.id.conversation_title).text.isNullOrBlank()) {
            AlertHelper.showSnackbar(requireActivity(), getString(R.string.please_write_title))
        } else {
            ViewHelper.hideSoftKeyboard(requireActivity())
            AlertHelper.showProgressDialog(requireActivity())
            // The title is captured once, so onSuccess writes the exact text that was sent to the
            // view model, not whatever is typed later.
            val title = requireView().findViewById<EditText>(R.id.conversation_title).text.toString()
            // The !! throws if no account is logged in, before any request is made.
            apiPort.editConversation(EditTitleRequest(accountStore.loggedInAccountId!!, title), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSuccess(t: Success) {
                        AlertHelper.dismissProgressDialog()
                        viewModel.update(title)
                        ViewHelper.hideSoftKeyboard(requireActivity())
                        requireActivity().removeAllFragments()
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Stored so onDestroyView can dispose the request.
                        editDisposable = d
                    }

                    // Only the progress dialog is dismissed, so the screen stays open with the
                    // typed title for another save.
                    override fun onError(e: Throwable) {
                        AlertHelper.dismissProgressDialog()
                        AlertHelper.showSnackbar(requireActivity(), getString(R.string.error_network_error))
                    }

                })
        }
    }
}
