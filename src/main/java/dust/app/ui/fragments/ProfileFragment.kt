/*
 * Shows another user's profile screen. The companion's open functions pack a username, photo URL,
 * account id and optional conversation id into a Bundle and hand a new fragment to the hosting
 * RABaseActivity, and onViewCreated reads them back. The fragment observes LiveData from an
 * activity-scoped ProfileViewModel for info, friends, blocked and deleted state. As values arrive
 * it rewrites the title, bio, website, follow button and popup menu titles. Follow, block, report
 * and message actions are passed to the view model or to an email chooser. Injection and avatar
 * metrics are set up in onAttach, and the menu is built before setUpUser registers the observers
 * that walk its items.
 */
package dust.app.ui.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.drawText
import com.fenmetro.dust.dustapp.widget.getColorFromAttr
import com.fenmetro.dust.dustapp.widget.getResFromAttr
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper
import dagger.android.support.AndroidSupportInjection
import dust.app.viewmodel.ProfileViewModel
import dust.domain.data.Chat
import dust.domain.data.Contact
import dust.domain.repositories.MediaRepository
import dust.ui.navigation.removeAllFragments
import kotlinx.android.synthetic.main.fragment_profile.*
import java.lang.ref.WeakReference
import javax.inject.Inject

class ProfileFragment: RABaseFragment() {

    /**
     * The view model is scoped to the activity, so every ProfileFragment in the same activity gets
     * the same ProfileViewModel instance. lazy delays creating it until first use, which comes
     * after onAttach has injected viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mediaRepository: MediaRepository

    @Inject
    lateinit var accountStore: AccountStore

    /**
     * These are filled from arguments in onViewCreated. userName is later replaced by the username
     * from info data, so the avatar letter and the report subject follow the loaded value.
     */
    private var userName: String? = null
    private var photoUrl: String? = null
    private var otherAccountId: String? = null

    private lateinit var profileMenu: PopupMenu

    /**
     * Avatar drawing values in pixels and colors, computed once in onAttach and read by
     * setProfilePicture.
     */
    private var defaultImageBackgroundColor: Int = 0
    private var defaultImageHeight: Int = 0
    private var defaultImageTextColor: Int = 0
    private var defaultImageTextSize: Float = 0f
    private lateinit var defaultImageTextTypeface: Typeface
    private var defaultImageWidth: Int = 0

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any later
        // lifecycle step or the lazy viewModel reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Converts 50dp to pixels for the current density. At density 2.0 this gives 100 px,
        // truncated by toInt.
        defaultImageWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50F,
            requireContext().resources.displayMetrics
        ).toInt()
        defaultImageHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50F,
            requireContext().resources.displayMetrics
        ).toInt()
        // Kept as a Float because sp scales with font scale as well as density. At density 2.0 and
        // font scale 1.0, 20sp becomes 40f.
        defaultImageTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            20F,
            requireContext().resources.displayMetrics
        )
        defaultImageTextColor = ContextCompat.getColor(
            requireContext(),
            R.color.gray_dark
        )
        defaultImageBackgroundColor = ContextCompat.getColor(
            requireContext(),
            R.color.bg_light_gray
        )
        // The !! makes attach throw if the font resource cannot be loaded.
        defaultImageTextTypeface = ResourcesCompat.getFont(requireContext(), R.font.recklesstrial_medium_)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ViewHelper.hideSoftKeyboard(requireActivity())
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments can be partial, because openProfileForUserId only sets the account id. In that
        // case the title and avatar letter start out null or empty.
        userName = arguments?.getString(TITLE_KEY)
        photoUrl = arguments?.getString(PHOTO_KEY)
        otherAccountId = arguments?.getString(OTHER_ACCOUNT_ID_KEY)
        iv_menu.setOnClickListener { profileMenu.show() }
        // Must run before setUpUser, whose isFriends and isBlocked observers iterate
        // profileMenu.menu. If that LiveData already holds a value, the callback can fire at once,
        // and an unset lateinit would throw.
        initProfileMenu()
        setUpUser()

        back_button.setOnClickListener { onBackPressed() }
        // Each non-null emission overwrites the title and redraws the avatar with the new
        // username's first letter. A null chat is ignored.
        viewModel.getInfoData().observe(viewLifecycleOwner, Observer { chat ->
            if (chat != null) {
                this.userName = chat.username
                this.title.text = chat.username
                // An empty bio clears the text but leaves visibility as it was. The website is
                // only ever shown, never cleared or hidden.
                if (chat.bio.isNullOrEmpty()){
                    profile_bio.text = ""
                }else{
                    profile_bio.text = chat.bio
                    profile_bio.visibility = View.VISIBLE
                }
                if (!chat.website.isNullOrEmpty()){
                    profile_website.text = chat.website
                    profile_website.visibility = View.VISIBLE
                }
                setProfilePicture()
            }
        })
        // With no account id, no info is loaded and the blasts list is never initiated, so the
        // screen shows only the argument data.
        if (otherAccountId != null) {
            viewModel.loadInfo(requireActivity(), otherAccountId!!)
            blasts_list.initiate(requireActivity(), otherAccountId!!)
            blasts_list.setOnRefreshListener {
                blasts_list.refreshBlasts()
                // isRefreshing is reset as soon as refreshBlasts returns, so the spinner stops
                // right after the call.
                blasts_list.isRefreshing = false
            }
        }
    }

    private fun initProfileMenu() {
        profileMenu = PopupMenu(requireContext(), iv_menu)
        profileMenu.menuInflater.inflate(R.menu.profile_menu, profileMenu.menu)
        // Returns true for every item, including unmatched ids, so each click is treated as
        // consumed.
        profileMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.add_to_contact -> addFriendClicked()
                R.id.block_user -> if (otherAccountId != null) viewModel.blockOrUnblockUser(otherAccountId!!)
                R.id.user_report -> sendReport()
            }
            true
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The subject holds the
     * logged-in username (empty if there is no account) and this profile's userName.
     */
    private fun sendReport() {
        val uri = Uri.fromParts("mailto", "support@mail.example", null)
        val emailIntent = Intent(Intent.ACTION_SENDTO, uri)
        val account = viewModel.getUserAccount()?.username ?: ""
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Abuse report from $account about $userName")
        startActivity(Intent.createChooser(emailIntent, null))
    }

    private fun updateIsFriendsState() {
        // A null isFriends value counts as not friends. The same value drives both the button and
        // the add_to_contact menu title.
        val isFriends = viewModel.isFriends().value ?: false
        updateFriendsStateUi(isFriends)
        for (i in 0 until profileMenu.menu.size()) {
            val item = profileMenu.menu.getItem(i)
            if (item.itemId == R.id.add_to_contact) {
                item.title = if (viewModel.isFriends().value ?: false) {
                    resources.getString(R.string.following)
                } else {
                    resources.getString(R.string.follow)
                }
            }
        }
    }

    /**
     * The two states are styled differently. Following gets an outlined drawable with accent text,
     * while not following gets an accent background and the AccentSquareButtonStyle text
     * appearance.
     */
    private fun updateFriendsStateUi(isFriends: Boolean) {
        if (isFriends) {
            follow_button.text = getString(R.string.following)
            follow_button.setBackgroundResource(R.drawable.shape_green_outline_thick)
            follow_button.setTextColor(requireContext().getColorFromAttr(dust.e2ee.R.attr.colorAccent))
        } else {
            follow_button.text = getString((R.string.follow))
            follow_button.setBackgroundColor(requireContext().getColorFromAttr(dust.e2ee.R.attr.colorAccent))
            follow_button.setTextAppearance(R.style.AccentSquareButtonStyle)
        }
    }

    /**
     * Retitles only the block_user item. A null isBlocked value shows the block label.
     */
    private fun updateIsBlockedState() {
        for (i in 0 until profileMenu.menu.size()) {
            val item = profileMenu.menu.getItem(i)
            if (item.itemId == R.id.block_user) {
                item.title = if (viewModel.isBlocked().value ?: false) {
                    resources.getString(R.string.unblock_user)
                } else {
                    resources.getString(R.string.block_user)
                }
            }
        }
    }

    private fun setUpUser() {
        title.text = userName
        setProfilePicture()
        // Hides the menu when the profile belongs to the logged-in account.
        if (otherAccountId == accountStore.loggedInAccountId) iv_menu.visibility = View.GONE
        viewModel.isFriends().observe(viewLifecycleOwner, Observer { updateIsFriendsState() })
        viewModel.isBlocked().observe(viewLifecycleOwner, Observer { updateIsBlockedState() })
        // Any emission of isDeleted, whatever its value, removes every fragment from the activity.
        viewModel.isDeleted().observe(viewLifecycleOwner, Observer { removeAllFragments(requireActivity()) })
        if (otherAccountId != null) {
            viewModel.initialize(otherAccountId!!)
        }
        follow_button.setOnClickListener { addFriendClicked() }
        message_button.setOnClickListener { onMessageClicked() }
    }

    /**
     * A blocked non-friend is refused with a dialog, but a blocked friend can still be removed.
     * The button flips before the view model call, and the isFriends observer later redraws it
     * from the stored value.
     */
    private fun addFriendClicked() {
        val isFriends = viewModel.isFriends().value ?: false
        if (viewModel.isBlocked().value ?: false && !isFriends) {
            AlertHelper.showErrorDialog(
                requireContext(),
                "Unblock this user to add them as a Dust contact."
            ) { _, _ -> }
            return
        }
        updateFriendsStateUi(!isFriends)
        if (otherAccountId != null) {
            viewModel.addOrRemoveFriend(otherAccountId!!)
        }
    }

    private fun onMessageClicked() {
        if (viewModel.isBlocked().value ?: false) {
            AlertHelper.showErrorDialog(
                requireContext(),
                "Unblock this user to message them."
            ) { _, _ -> }
            return
        }
        // Clear the whole back stack before opening the conversation
        val firstEntry = requireActivity().supportFragmentManager.getBackStackEntryAt(0)
        requireActivity().supportFragmentManager.popBackStack(firstEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        requireActivity().supportFragmentManager.executePendingTransactions()
        if (otherAccountId != null) {
            viewModel.startConversation(otherAccountId!!)
        }
    }

    /**
     * First draws a capitalized first letter on a light-gray 50dp square, so "alice" gives "A" and
     * an empty name gives a blank tile. The repository then loads the real image into the same
     * view, with the themed profilePic resource passed as the fallback.
     */
    private fun setProfilePicture() {
        profile_picture.visibility = View.VISIBLE
        val letter = if (!userName.isNullOrEmpty()) {
            userName!!.first().toString().capitalize()
        } else ""
        drawText(
            profile_picture,
            letter,
            defaultImageWidth,
            defaultImageHeight,
            defaultImageTextSize,
            defaultImageTextColor,
            defaultImageTextTypeface,
            defaultImageBackgroundColor
        )
        // The WeakReference does not keep the view alive, so it can be collected if the view is
        // destroyed before loading ends.
        val weakRef = WeakReference(profile_picture)
        mediaRepository.loadUserImage(
            otherAccountId,
            weakRef,
            getResFromAttr(requireContext(), R.attr.profilePic),
            false,
            false
        )
    }

    override fun onDestroyView() {
        // Reads the id from arguments rather than from the field. Without an id, the view model's
        // onDestroy is not called.
        arguments?.getString(OTHER_ACCOUNT_ID_KEY)?.let {
            viewModel.onDestroy(it)
        }
        super.onDestroyView()
    }

    companion object {

        private const val TITLE_KEY = "title"
        private const val PHOTO_KEY = "photoURL"
        private const val OTHER_ACCOUNT_ID_KEY = "otherAccountId"
        /**
         * Written by openProfileForUserId. Because it lives in the companion, it is shared by all
         * instances rather than held per fragment.
         */
        private var fromBlast: Boolean? = false
        private const val CONVERSATION_ID_KEY ="conversationId"


        /**
         * The only entry point that also stores a conversation id.
         */
        fun openProfileForConversation(chat: Chat, activity: FragmentActivity) {
            val bundle =
                buildBundle(chat.title, chat.photoURL, chat.otherAccountId, chat.conversationId)
            openProfile(bundle, activity)
        }

        fun openProfileForUser(user: Contact, activity: FragmentActivity) {
            // The !! throws if the contact has no username.
            val bundle = buildBundle(user.username!!, user.photoURL, user.id)
            openProfile(bundle, activity)
        }

        fun openProfileForUser(username: String, photoURL: String?, userId: String?, activity: FragmentActivity) {
            val bundle = buildBundle(username, photoURL, userId)
            openProfile(bundle, activity)
        }

        private fun buildBundle(title: String?, photo: String?, otherAccountId: String?, conversationId:String? = null): Bundle {
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            bundle.putString(PHOTO_KEY, photo)
            bundle.putString(OTHER_ACCOUNT_ID_KEY, otherAccountId)
            bundle.putString(CONVERSATION_ID_KEY, conversationId)
            return bundle
        }

        /**
         * This bundle holds only the id, so the title and avatar letter stay empty until info data
         * arrives.
         */
        private fun buildBundle(userId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(OTHER_ACCOUNT_ID_KEY, userId)
            return bundle
        }

        /**
         * The cast throws ClassCastException if the activity is not an RABaseActivity.
         */
        private fun openProfile(args: Bundle, activity: FragmentActivity) {
            val profileFragment = ProfileFragment()
            profileFragment.arguments = args
            (activity as RABaseActivity).openFragment(profileFragment, true, true)
        }

        fun openProfileForUserId(userId: String, activity: FragmentActivity, fromBlast: Boolean? = false) {
            this.fromBlast = fromBlast
            val bundle = buildBundle(userId)
            openProfile(bundle, activity)
        }
    }

}
