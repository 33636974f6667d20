/*
 * Shows one user's profile screen, taking the account id, title and photo first from fragment
 * arguments and then from the activity-scoped view model's current chat, and leaving at once if no
 * id is found. Once the id is known, the view is wired up: a popup menu, follow and message
 * buttons, and observers on the view model's info, friend, blocked and deleted state, which redraw
 * the title, bio, avatar, button style and menu titles. Avatar sizes and colours are computed in
 * onAttach before any drawing uses them. The companion fills argument bundles and opens the
 * fragment through the activity.
 */
package com.fenmetro.dust.ui.profile

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mikhaellopez.circularimageview.CircularImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.data.viewmodel.ProfileViewModel
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.view.BlastListView
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.extensions.openFragment
import com.fenmetro.dust.utils.extensions.removeAllFragments
import com.fenmetro.dust.utils.extensions.drawText
import com.fenmetro.dust.utils.extensions.getColorFromAttr
import com.fenmetro.dust.utils.extensions.getResFromAttr

import dagger.android.support.AndroidSupportInjection

import java.lang.ref.WeakReference
import java.util.Locale

import javax.inject.Inject

class ProfileFragment : RABaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so currentChat, infoData and the friend and block state are shared
     * with other fragments of that activity; lazy so the factory is injected in onAttach before
     * first use.
     */
    private val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(ProfileViewModel::class.java)
    }

    @Inject
    lateinit var accountStore: AccountStore

    @Inject
    lateinit var mediaRepository: MediaRepository

    /**
     * Stays null only when neither arguments nor the current chat give an id; onViewCreated then
     * pops the fragment, so later uses of !! rely on it being set.
     */
    private var otherAccountId: String? = null
    private var userName: String? = null
    private var photoUrl: String? = null
    private lateinit var profileMenu: PopupMenu

    /**
     * Pixel and colour settings for the letter avatar, filled in onAttach and read by
     * setProfilePicture on every redraw.
     */
    private var defaultImageWidth: Int = 0
    private var defaultImageHeight: Int = 0
    private var defaultImageTextSize: Float = 0f
    private var defaultImageTextColor: Int = 0
    private lateinit var defaultImageTextTypeface: Typeface
    private var defaultImageBackgroundColor: Int = 0

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory and the stores are set before
        // anything reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Turns 50dp into whole pixels; at a density of 2.0 this gives 100 px, and toInt drops any
        // fraction.
        defaultImageWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50f, requireContext().resources.displayMetrics
        ).toInt()
        defaultImageHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50f, requireContext().resources.displayMetrics
        ).toInt()

        // 20sp is scaled by both density and the user's font scale, and is kept as a Float for
        // drawText.
        defaultImageTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            20f,
            requireContext().resources.displayMetrics
        )
        defaultImageTextColor = ContextCompat.getColor(requireContext(), R.color.gray_dark)
        defaultImageBackgroundColor = ContextCompat.getColor(requireContext(), R.color.bg_light_gray)
        // Throws at attach time if the font resource cannot be loaded, because of the !!.
        defaultImageTextTypeface = ResourcesCompat.getFont(requireContext(), R.font.recklesstrial_medium_)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ViewHelper.hideSoftKeyboard(requireActivity())
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each argument wins over the chat value on its own; openProfileForUserId passes only the
        // id, so title and photo then come from currentChat until infoData replaces userName.
        userName = arguments?.getString(TITLE_KEY) ?: viewModel.currentChat.value?.title
        photoUrl = arguments?.getString(PHOTO_KEY) ?: viewModel.currentChat.value?.photoURL
        otherAccountId = arguments?.getString(OTHER_ACCOUNT_ID_KEY) ?: viewModel.currentChat.value?.otherAccountId

        if(otherAccountId == null){
            Log.logException(Exception("ProfileFragment onViewCreated: otherAccountId is null"))
            parentFragmentManager.popBackStack() // a profile can't be shown without an account id
            return
        }

        // The lambda reads profileMenu only when clicked, by which time initProfileMenu on the
        // next line has assigned it.
        view.findViewById<ImageView>(R.id.iv_menu).setOnClickListener { profileMenu.show() }
        // Must run before setUpUser, whose friend and block observers read profileMenu.
        initProfileMenu()
        setUpUser()
        view.findViewById<ImageView>(R.id.back_button).setOnClickListener { onBackPressed() }

        // Each non-null info updates userName and the title; an empty bio clears the text but
        // leaves its visibility unchanged, and an empty website leaves that field untouched.
        viewModel.infoData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                userName = it.username
                view.findViewById<TextView>(R.id.title).text = it.username
                if (it.bio.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.profile_bio).text = ""
                } else {
                    view.findViewById<TextView>(R.id.profile_bio).text = it.bio
                    view.findViewById<TextView>(R.id.profile_bio).visibility = View.VISIBLE
                }

                if (!it.website.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.profile_website).text = it.website
                    view.findViewById<TextView>(R.id.profile_website).visibility = View.VISIBLE
                }
                // Redrawn so the avatar letter follows the username from info rather than the
                // argument title.
                setProfilePicture()
            }
        })

        viewModel.loadInfo(requireActivity(), otherAccountId!!)

        view.findViewById<BlastListView>(R.id.blasts_list)
            .initiate(requireActivity(), otherAccountId)

        // The spinner is cleared as soon as refreshBlasts returns, not when new blasts arrive.
        view.findViewById<BlastListView>(R.id.blasts_list)
            .setOnRefreshListener {
                view.findViewById<BlastListView>(R.id.blasts_list).refreshBlasts()
                view.findViewById<BlastListView>(R.id.blasts_list).setRefreshing(false)
            }
    }

    private fun initProfileMenu() {
        profileMenu =
            PopupMenu(requireContext(), requireView().findViewById<ImageView>(R.id.iv_menu))
        profileMenu.menuInflater.inflate(R.menu.profile_menu, profileMenu.menu)
        // Always returns true, so every item click, matched or not, counts as handled.
        profileMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.add_to_contact -> addFriendClicked()
                // Only asks the view model to toggle; the menu title changes when the isBlocked
                // observer fires.
                R.id.block_user -> viewModel.blockOrUnblockUser(otherAccountId!!)
                R.id.user_report -> sendReport()
            }
            true
        }
    }

    /**
     * Opens a chooser for a mailto intent whose subject names both users; the reporter part is
     * empty when there is no userAccount, and a null userName prints as "null".
     */
    private fun sendReport() {
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "help@support.example", null)
        )
        val mineUsername = viewModel.userAccount?.username.orEmpty()
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Abuse report from $mineUsername about $userName"
        )
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * A null friend value counts as not friends; the button and the add_to_contact menu title are
     * both set from it.
     */
    private fun updateIsFriendsState() {
        val isFriends = viewModel.isFriends().value ?: false
        updateFriendsStateUi(isFriends)

        (0 until profileMenu.menu.size()).map {
            profileMenu.menu.getItem(it)
        }.forEach {
            if (it.itemId == R.id.add_to_contact) {
                it.title = if (viewModel.isFriends().value == true)
                        resources.getString(R.string.following)
                    else
                        resources.getString(R.string.follow)
            }
        }
    }

    /**
     * The two states are styled differently: an outline drawable with accent text when following,
     * and an accent background with a button text style otherwise.
     */
    private fun updateFriendsStateUi(isFriends: Boolean) {
        if (isFriends) {
            requireView().findViewById<TextView>(R.id.follow_button).text = getString(R.string.following)
            requireView().findViewById<TextView>(R.id.follow_button)
                .setBackgroundResource(R.drawable.shape_green_outline_thick)
            requireView().findViewById<TextView>(R.id.follow_button)
                .setTextColor(requireContext().getColorFromAttr(R.attr.colorAccent))

        } else {
            requireView().findViewById<TextView>(R.id.follow_button).text = getString(R.string.follow)
            requireView().findViewById<TextView>(R.id.follow_button)
                .setBackgroundColor(requireContext().getColorFromAttr(R.attr.colorAccent))
            requireView().findViewById<TextView>(R.id.follow_button)
                .setTextAppearance(R.style.AccentSquareButtonStyle)
        }
    }

    /**
     * Switches the block_user title between unblock and block; a null value counts as not blocked.
     */
    private fun updateIsBlockedState() {

        (0 until profileMenu.menu.size()).map {
            profileMenu.menu.getItem(it)
        }.forEach {
            if (it.itemId == R.id.block_user) {
                it.title = if (viewModel.isBlocked().value == true)
                        resources.getString(R.string.unblock_user)
                    else
                       resources.getString(R.string.block_user)
            }
        }
    }

    private fun setUpUser() {
        requireView().findViewById<TextView>(R.id.title).text = userName
        setProfilePicture()

        // On one's own profile the menu icon is hidden, although the follow and message buttons
        // stay wired.
        if (otherAccountId == accountStore.loggedInAccountId) {
            requireView().findViewById<ImageView>(R.id.iv_menu).visibility = View.GONE
        }

        viewModel.isFriends().observe(viewLifecycleOwner, Observer {
            updateIsFriendsState()
        })

        viewModel.isBlocked().observe(viewLifecycleOwner, Observer {
            updateIsBlockedState()
        })

        // Any emission, whatever its value, removes every fragment from the activity.
        viewModel.isDeleted().observe(viewLifecycleOwner, Observer {
            requireActivity().removeAllFragments()
        })

        // Called after the observers are registered, so the first friend, block and delete values
        // reach them.
        viewModel.initialize(otherAccountId!!)

        requireView().findViewById<TextView>(R.id.follow_button).setOnClickListener {
            addFriendClicked()
        }

        requireView().findViewById<TextView>(R.id.message_button).setOnClickListener {
            onMessageClicked()
        }
    }

    /**
     * A blocked non-friend gets an error, while a blocked friend can still unfollow; the button
     * flips at once, before the view model acts, and the isFriends observer later sets it from the
     * real value.
     */
    private fun addFriendClicked() {
        val isFriends = viewModel.isFriends().value ?: false
        if (viewModel.isBlocked().value == true && !isFriends) {
            AlertHelper.showErrorDialog(requireContext(), "Unblock this user to add them as a Dust contact.")
        } else {
            updateFriendsStateUi(!isFriends)
            viewModel.addOrRemoveFriend(otherAccountId!!)
        }
    }

    private fun onMessageClicked() {
        if (viewModel.isBlocked().value == true) {
            AlertHelper.showErrorDialog(requireContext(), "Unblock this user to message them.")
        } else {
            // Pops back to and including the first back stack entry, and runs it at once so this
            // fragment is gone before the conversation opens; getBackStackEntryAt throws if the
            // back stack is empty.
            val entry = requireActivity().supportFragmentManager.getBackStackEntryAt(0)
            requireActivity().supportFragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            requireActivity().supportFragmentManager.executePendingTransactions()
            viewModel.startConversation(otherAccountId!!)
        }
    }

    private fun setProfilePicture() {
        requireView().findViewById<CircularImageView>(R.id.profile_picture).visibility = View.VISIBLE

        var title = ""
        // Uses the first character in upper case under the default locale; "alice" gives "A",
        // while a null or empty name gives a blank avatar.
        if (userName != null && !userName!!.isEmpty()) {
            title = userName!![0].toString().toUpperCase(Locale.getDefault())
        }

        // The drawn letter shows until the repository's load puts the user image over it.
        requireView().findViewById<ImageView>(R.id.profile_picture).drawText(
            title, defaultImageWidth, defaultImageHeight, defaultImageTextSize,
            defaultImageTextColor, defaultImageTextTypeface, defaultImageBackgroundColor
        )

        val placeholderId = requireContext().getResFromAttr(R.attr.profilePic)

        // The view is wrapped in a WeakReference, so that reference alone does not keep the view
        // alive during the load.
        mediaRepository.loadUserImage (
            otherAccountId,
            WeakReference(requireView().findViewById<CircularImageView>(R.id.profile_picture)),
            placeholderId,
            false,
            false
        )
    }

    override fun onDestroyView() {
        // Skipped when the id was never resolved, as in the early pop above.
        otherAccountId?.let {
            viewModel.onDestroy(it)
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Argument keys shared by the builders below and by onViewCreated.
         */
        private const val TITLE_KEY = "title"
        private const val PHOTO_KEY = "photoURL"
        private const val OTHER_ACCOUNT_ID_KEY = "otherAccountId"
        /**
         * Held in the companion, so its value is shared by every instance.
         */
        private var fromBlast: Boolean? = false

        fun openProfile(activity: FragmentActivity, args: Bundle? = null) {
            val fragment = ProfileFragment()
            // Without args, arguments stay null and onViewCreated takes title, photo and id from
            // the current chat.
            if (args != null) {
                fragment.arguments = args
            }
            activity.openFragment(fragment, true, true)
        }

        fun openProfileForUser(user: Contact, activity: FragmentActivity) {
            // Only the username is checked; a null id still opens the fragment, which then falls
            // back to the current chat.
            if (user.username == null) {
                AlertHelper.showSnackbar(activity, "Failed to open profile")
                return
            }
            val args = Bundle()
            args.putString(TITLE_KEY, user.username)
            args.putString(PHOTO_KEY, user.photoURL)
            args.putString(OTHER_ACCOUNT_ID_KEY, user.id)

            openProfile(activity, args)
        }


        fun openProfileForUser(username: String, photoURL: String?, userId: String, activity: FragmentActivity) {
            val args = Bundle()
            args.putString(TITLE_KEY, username)
            args.putString(PHOTO_KEY, photoURL)
            args.putString(OTHER_ACCOUNT_ID_KEY, userId)

            openProfile(activity, args)
        }


        /**
         * Stores fromBlast in the shared companion field before opening; only the id is passed.
         */
        fun openProfileForUserId(userId: String, activity: FragmentActivity, fromBlast: Boolean? = false) {
            this.fromBlast = fromBlast
            val args = Bundle()
            args.putString(OTHER_ACCOUNT_ID_KEY, userId)

            openProfile(activity, args)
        }
    }
}
