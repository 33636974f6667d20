/*
 * Shows the settings screen for the chat passed in the intent extra "chat": its title, avatar,
 * participant list and member count, plus actions to edit the title, add a user or leave the
 * group. The chat is handed to ChatSettingsViewModel, and LiveData observers on its conversation,
 * users, state and loading values drive all UI updates. A confirmed leave calls viewModel.leave(),
 * and the resulting LEAVE state navigates back to MessengerActivity. The onProfile flag ties
 * onAttachFragment and onBackPressed together, so the overlay darkens when a ProfileFragment opens
 * and lightens on the next back press.
 */
package com.fenmetro.dust.dustapp.activities.chatsettings

import android.animation.AnimatorInflater
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity
import com.fenmetro.dust.dustapp.adapters.ChatSettingsAdapter
import com.fenmetro.dust.dustapp.fragments.AddUserFragment
import com.fenmetro.dust.dustapp.fragments.chatsettings.EditGroupTitleFragment
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import dust.app.ui.fragments.ProfileFragment
import dust.app.viewmodel.ChatSettingsViewModel
import dust.domain.AccountStorePort
import dust.domain.RemoteConfigPort
import dust.domain.UseCases
import dust.domain.data.Chat
import dust.domain.repositories.MediaRepository
import dust.domain.viewmodel.accept
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_chats_settings.*

class ChatSettingsActivity : RABaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mediaRepository: MediaRepository
    // Built on first access, which happens in onCreate, so viewModelFactory must already be
    // injected by then; NONE does no locking, so it must only be touched from the main thread.
    private val viewModel: ChatSettingsViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this, viewModelFactory).get(ChatSettingsViewModel::class.java) }
    @Inject
    lateinit var remoteConfigPort: RemoteConfigPort
    @Inject
    lateinit var accountStorePort: AccountStorePort
    @Inject
    lateinit var useCases: UseCases

    override val contentId: Int
        get() = R.layout.activity_chats_settings
    // Set when a ProfileFragment attaches and cleared on the next back press, so the fade-out only
    // runs after a fade-in.
    private var onProfile: Boolean = false

    // Read from remote config once in onCreate and used only as the denominator of the member
    // count.
    private var maxGroupSize: Int? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maxGroupSize = remoteConfigPort!!.maxGroupParticipants
        notifications_layout.setViewModel(viewModel) { chat -> useCases!!.openConversation(chat) }
        val userClickInterface = object : ChatSettingsAdapter.UserClickInterface {

            // A wrapper with a null user is the leave entry and opens the leave dialog; any other
            // entry opens that participant's profile.
            override fun onUserClick(model: ParticipantWrapper) {
                if (model.user == null) {
                    AlertHelper.showLeaveGroupDialog(this@ChatSettingsActivity,
                            DialogInterface.OnClickListener { dialogInterface, i ->
                                AlertHelper.showProgressDialog(this@ChatSettingsActivity)
                                // The progress dialog stays up until the state observer sees ERROR
                                // and dismisses it, or sees LEAVE and navigates away.
                                viewModel.leave()
                            },
                            DialogInterface.OnClickListener { dialogInterface, i -> })
                } else {
                    val user = model.user
                    ProfileFragment.openProfileForUser(user!!.username, user.photoURL, user.id,
                            this@ChatSettingsActivity)
                }
            }
        }



        conversation_edit.setOnClickListener {
            // With no conversation loaded yet, the edit button just closes the screen instead of
            // opening the title editor.
            if (viewModel.conversation.value == null) {
                finish()
            } else {
                val fragment = EditGroupTitleFragment()
                openFragment(fragment, true, true)
            }
        }

        back_button.setOnClickListener { finish() }

        val adapter = ChatSettingsAdapter(mediaRepository, userClickInterface)
        viewModel.conversation.observe(this, Observer { conversation ->
            if (conversation != null) {
                conversation_title.text = conversation.title
                profile_pic.showAvatar(conversation, mediaRepository, false)
            }
        })

        // The spinner is hidden on every emission, including a null one.
        viewModel.users.observe(this, Observer { chatPersons ->
            initial_loading.visibility = View.GONE
            if (chatPersons != null) {
                adapter.data = chatPersons
                // One list entry is left out of the count, so 5 entries with a limit of 10 show
                // "4/10".
                val userCount = chatPersons.size - 1
                member_count.text = "$userCount/$maxGroupSize"
            }
        })

        viewModel.state.observe(this, Observer { state ->
            if (state == ChatSettingsViewModel.State.LEAVE) {
                val intent = Intent(this@ChatSettingsActivity, MessengerActivity::class.java)
                // CLEAR_TOP reuses an existing MessengerActivity in the task and removes the
                // activities above it, this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else if (state == ChatSettingsViewModel.State.ERROR) {
                // The progress shown when leaving was confirmed closes with the error.
                AlertHelper.dismissProgressDialog()
                Toast.makeText(baseContext, R.string.error_network_error, Toast.LENGTH_SHORT).show()
            }
        })


        viewModel.loading.observe(this, Observer { aBoolean ->
            if (aBoolean == true) {
                // Any true value is reset to false right away, so this observer never leaves
                // loading set.
                viewModel.loading.accept(false)
            }
        })
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        recycler_view.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycler_view.adapter = adapter

        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // Without this extra the view model is never started, the spinner stays hidden and
                // conversation stays null.
                val chat = bundle.getSerializable("chat")
                if (chat != null) {
                    initial_loading.visibility = View.VISIBLE
                    viewModel.start(chat as Chat)
                }
            }
        }


        addUserContainer.setOnClickListener {
            val chat = viewModel.conversation.value
            if (chat != null) {
                // Reloads the chat data after the add-user fragment reports back.
                AddUserFragment.openFragment(fragmentManager, chat) { viewModel.refresh() }
            }
        }

        // Shown when enabled remotely or for the test accounts
        if (remoteConfigPort.showAddUserToGroupButton() || accountStorePort.loggedInAccount?.username == "demo_tester" || accountStorePort.loggedInAccount?.username == "demo_staff") {
            addUserContainer.visibility = View.VISIBLE
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (onProfile) {
            onProfile = false
            try {
                // Reverses the darkening started in onAttachFragment; if the animator cannot be
                // loaded, the overlay is made transparent at once.
                val animator = AnimatorInflater.loadAnimator(this,
                        R.animator.bg_from_black)
                animator.setTarget(overlay)
                animator.startDelay = 80
                animator.start()
            } catch (e: Exception) {
                overlay.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            }

        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is ProfileFragment) {
            onProfile = true
            // Fades the overlay to black behind the profile; if the animator fails to load, it is
            // set to black directly.
            try {
                val animator = AnimatorInflater.loadAnimator(this,
                        R.animator.bg_to_black)
                animator.setTarget(overlay)
                animator.startDelay = 100
                animator.start()
            } catch (e: Exception) {
                overlay.setBackgroundColor(ContextCompat.getColor(this,
                        com.stfalcon.chatkit.R.color.black))
            }

        }
    }
}
