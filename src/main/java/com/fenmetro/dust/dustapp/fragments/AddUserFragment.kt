/*
 * Shows a full-screen view, stacked over the activity content, where the user searches contacts
 * and picks new members for an existing group conversation. The repository's conversation LiveData
 * fills the member strip with the current participants and passes their ids to the activity-scoped
 * SearchContactsViewModel as filter ids. Typing in the search field calls useCases.doSearch, and
 * the view model feeds the results list. Tapping a result or a strip entry toggles a pending
 * participant. The strip's users LiveData drives the save button and the count, and saving sends
 * the pending ids to addUsersToGroup.
 */
package com.fenmetro.dust.dustapp.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.AddUserAdapter
import com.fenmetro.dust.dustapp.adapters.SearchResultsClickInterface
import com.fenmetro.dust.dustapp.adapters.SearchResultsRecyclerAdapter
import com.fenmetro.dust.dustapp.widget.hideSoftKeyboard
import com.fenmetro.dust.dustcore.components.RABaseFragment
import dust.app.viewmodel.SearchContactsViewModel
import dust.domain.AndroidPort
import dust.domain.RemoteConfigPort
import dust.domain.UseCases
import dust.domain.data.Chat
import dust.domain.data.Displayable
import dust.domain.repositories.DustMessagesRepository
import dust.domain.repositories.MediaRepository
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class AddUserFragment : RABaseFragment() {

    @Inject
    lateinit var messageRepo: DustMessagesRepository
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var remoteConfigPort: RemoteConfigPort
    @Inject
    lateinit var useCases: UseCases
    @Inject lateinit var mediaRepository: MediaRepository
    @Inject lateinit var androidPort: AndroidPort

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       return inflater.inflate(R.layout.fragment_add_user, container, false)
    }

    private var chat: Chat? = null

    /**
     * Invoked only after addUsersToGroup succeeds, and after this fragment has already been
     * popped.
     */
    private var onSuccess: (() -> Unit)? = null

    companion object {
        /**
         * Adds the fragment on top of android.R.id.content instead of replacing it, and puts it on
         * the back stack so pressBackButton pops it. commitAllowingStateLoss avoids an exception
         * when the host state has already been saved. onSuccess is assigned after the commit, but
         * it is only read in saveResults, which runs from a tap on the created view.
         */
        fun openFragment(fragmentManager: FragmentManager,
                         chat: Chat,
                         onSuccess: () -> Unit) {
            val fragment = AddUserFragment()
            fragment.chat = chat
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(android.R.id.content, fragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
            fragment.onSuccess = onSuccess
        }
    }
    /**
     * Scoped to the hosting activity, so the instance and its search state outlive this fragment.
     * First access needs the fragment attached and viewModelFactory injected. NONE lazy mode
     * assumes main-thread access only.
     */
    private val viewModel: SearchContactsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as FragmentActivity, viewModelFactory).get(SearchContactsViewModel::class.java)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Because the view model is activity-scoped, results and filters from an earlier visit
        // would otherwise still show.
        viewModel.clear()
        requireView().findViewById<EditText>(R.id.search_field).requestFocus()

        val buttonClose = requireView().findViewById<ImageView>(R.id.back_button)
        buttonClose.setOnClickListener {
            tryBackButton()
        }


        // userAdapter stays null until this line, so any earlier userAdapter?. call does nothing.
        userAdapter = AddUserAdapter(mediaRepository){
            toggleParticipant(it)
        }


        var existingUserIds: List<String>? = null
        // A null conversation is ignored. Otherwise the strip learns which members already exist,
        // and their ids go to the view model as filter ids.
        messageRepo.conversationInfo.observe(viewLifecycleOwner){
            it?.let {
                userAdapter?.setExistingUsers(__participants = it.participants)
                existingUserIds = it.participants.map { it.id }
                existingUserIds?.let{
                    viewModel.setFilterIds(it)
                }
            }

        }

        // Read once per view creation and used only in the count label.
        val maxUsers = remoteConfigPort.getMaxGroupParticipants()

        userAdapter?.users?.observe(viewLifecycleOwner,
            Observer {

                // The save button is shown only while the adapter reports pending new users, so
                // there is nothing to save otherwise.
                val newUsersFound = userAdapter?.hasNewUsers() == true


                if (newUsersFound) {
                    requireView().findViewById<TextView>(R.id.save_button).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.save_button).visibility = View.GONE
                }

                // Shows the size of the adapter's users list against the limit. For example, 4
                // users with a limit of 50 reads "4/50".
                it?.let { list ->
                    requireView().findViewById<TextView>(R.id.user_count).text = "${list.size.toString()}/${maxUsers.toString()}"
                }
            })

        val horizontalLayoutManager = LinearLayoutManager(activity)
        horizontalLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        requireView().findViewById<RecyclerView>(R.id.group_members_scrollview).apply {
            layoutManager = horizontalLayoutManager
            adapter = userAdapter
        }
        requireView().findViewById<EditText>(R.id.search_field).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs a search with the whole field text after every edit.
                useCases.doSearch(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        val searchResultsAdapter = SearchResultsRecyclerAdapter(
                this,
                viewModel,
                object : SearchResultsClickInterface {
                    // Plain item selection is ignored. Profile-image and row clicks both toggle
                    // the item, and only when it is a Displayable.
                    override fun onItemSelected(item: Pair<Int, Any>?, isPressed: Boolean) {}
                    override fun onProfileImageClick(item: Pair<Int, Any>?) {
                        (item?.second as? Displayable)?.let {
                            toggleParticipant(it)
                        }
                    }
                    override fun onSearchResultClick(item: Pair<Int, Any>?) {
                        (item?.second as? Displayable)?.let {
                            toggleParticipant(it)
                        }
                    }
                }, false, false, false, mediaRepository
        )

        requireView().findViewById<RecyclerView>(R.id.search_results_recycler_view).apply {
            // Vertical scrolling of the results list is turned off through its layout manager.
            layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        requireView().findViewById<TextView>(R.id.save_button).setOnClickListener{
           saveResults()
        }
        requireView().findViewById<RecyclerView>(R.id.search_results_recycler_view).adapter = searchResultsAdapter
    }


    private var userAdapter: AddUserAdapter? = null

    /**
     * Does nothing if there are no pending users or the conversation id is not yet known. Both
     * callbacks hide the progress dialog and the keyboard. Success pops this fragment, runs
     * onSuccess, then toasts the count: 1 gives "1 user was added", 3 gives "3 users were added".
     * Failure leaves the screen open with the selection intact.
     */
    private fun saveResults() {

        userAdapter?.newUsers()?.map{ it.displayable.id }?.let { userList ->
            messageRepo.conversationInfo.value?.id?.let{ conversationId ->
                androidPort.showProgressDialog()
                useCases.addUsersToGroup(userList,
                        conversationId,
                    onSuccess = {
                        requireView().findViewById<View>(R.id.back_button).hideSoftKeyboard()
                        androidPort.hideProgressDialog()


                        pressBackButton()
                        onSuccess?.invoke()
                        val userText = if(userList.size == 1) "1 user was added" else "${userList.size} users were added"

                        androidPort.showToast(userText)
                    },
                    onFailure = {
                        requireView().findViewById<View>(R.id.back_button).hideSoftKeyboard()
                            androidPort.hideProgressDialog()
                        androidPort.showToast("Sorry, an error occurred while adding users")
                    })
            }

        }
    }

    /**
     * Pending additions need confirmation before leaving. With none, the fragment is popped at
     * once.
     */
    private fun tryBackButton() {
        if (userAdapter?.hasNewUsers() == true)
            showDiscardDialog()
        else
            pressBackButton()
    }

     /**
      * Discard pops the fragment. Cancel, a back press or a touch outside only closes the dialog
      * and keeps the selection.
      */
     private fun showDiscardDialog() {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .create()
                .apply {
                    setCanceledOnTouchOutside(true)
                    setCancelable(true)
                    setTitle("Discard changes")
                    setMessage("Are you sure you want to discard your changes?")
                    setButton(DialogInterface.BUTTON_POSITIVE, "Discard changes") { _, _ ->
                        pressBackButton()
                    }
                    setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel") { _, _ ->
                    }
        }
        builder.show()
    }


    private fun toggleParticipant(user: Displayable) {
        // The adapter returns true when the user is now pending, false when removed, and null when
        // no toast should be shown.
        userAdapter?.toggleNewParticipant(__participant = user)?.let{
            when(it){
                true -> {
                    androidPort.showToast("${user.displayName} will be added to the group")
                }
                false -> {
                    androidPort.showToast("${user.displayName} removed")
                }
            }
        }
    }
}
