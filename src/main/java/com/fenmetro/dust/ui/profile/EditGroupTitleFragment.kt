/*
 * Lets the user rename a group conversation taken from ChatSettingsViewModel's current chat,
 * filling the title field and avatar and then sending the edited title to the API. The request
 * carries the logged-in account id and the conversation id, runs on the io scheduler and reports
 * back on the main thread. Only after the server answers with success is the title written into
 * the view model, and then every fragment is removed. The subscription is held in saveDisposable
 * so that onDestroyView can cancel a pending save. If there is no current chat, the screen closes
 * itself at once.
 */
package com.fenmetro.dust.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.data.viewmodel.ChatSettingsViewModel
import com.fenmetro.dust.model.EditTitleRequest
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.extensions.removeAllFragments
import dagger.android.support.AndroidSupportInjection
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_group_title.*
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class EditGroupTitleFragment : RABaseFragment() {

    @Inject
    lateinit var apiPort: DustApiPort

    @Inject
    lateinit var accountStore: AccountStore

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The owner is this fragment, and the instance is created on first access, which must happen
     * after onAttach has injected viewModelFactory.
     */
    private val viewModel: ChatSettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(ChatSettingsViewModel::class.java)
    }

    @Inject
    lateinit var mediaRepository: MediaRepository

    /**
     * Assigned only in onViewCreated from the current chat; save reads it, and save can only be
     * reached through the listener set in that same branch, so it is always initialized first.
     */
    lateinit var id: String

    private var saveDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject fields are ready before any
        // lifecycle code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_title, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Acts only while a save is still pending: disposing drops the observer so onSuccess or
        // onError cannot touch the destroyed views, and the progress dialog those callbacks would
        // have closed is closed here instead.
        if (saveDisposable?.isDisposed == false) {
            saveDisposable?.dispose()
            AlertHelper.dismissProgressDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every listener and field setup depends on having a chat; with a null value the run block
        // below handles the screen.
        viewModel.currentChat.value?.let {
            conversation_title.setText(it.title)
            id = it.conversationId

            profile_pic.showAvatar(it, mediaRepository, false)

            clear.setOnClickListener {
                conversation_title.setText(null)
            }

            back_button.setOnClickListener {
                ViewHelper.hideSoftKeyboard(requireActivity())
                activity?.supportFragmentManager?.popBackStack()
            }

            save_button.setOnClickListener {

                save()
            }

            conversation_title.requestFocus()
            ViewHelper.showSoftKeyboard(conversation_title)
        } ?: run {
            ViewHelper.hideSoftKeyboard(requireActivity())
            removeAllFragments(requireActivity())
        }
    }


    private fun save() {
        // Empty, null and whitespace-only text such as "   " is rejected before any request is
        // made.
        if (conversation_title.text.isNullOrBlank()) {
            AlertHelper.showSnackbar(
                requireActivity(),
                getString(R.string.please_write_title)
            )
        } else {

            ViewHelper.hideSoftKeyboard(requireActivity())

            AlertHelper.showProgressDialog(requireActivity())

            // Read once so that the string sent to the server and the one later passed to
            // viewModel.update are the same.
            val title = conversation_title.text.toString()

            val observer = object : SingleObserver<Success> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so that onDestroyView can cancel the request if the view goes away
                    // first.
                    saveDisposable = d
                }

                override fun onSuccess(t: Success) {
                    AlertHelper.dismissProgressDialog()
                    // Local state changes only after the server has confirmed the edit.
                    viewModel.update(title)
                    ViewHelper.hideSoftKeyboard(requireActivity())
                    removeAllFragments(requireActivity())
                }

                override fun onError(e: Throwable) {

                    AlertHelper.dismissProgressDialog()
                    AlertHelper.showSnackbar(
                        requireActivity(),
                        getString(R.string.error_network_error)
                    )

                }
            }
            // Requires accountStore.loggedInAccountId to be non-null; the conversation id comes
            // from the chat loaded in onViewCreated.
            apiPort.editConversation(
                EditTitleRequest(
                    accountStore.loggedInAccountId!!,
                    title
                ),
                id
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }
}
