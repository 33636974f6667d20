/*
 * Presents a group chat's profile as an overlay with its title, a one-letter placeholder picture
 * and a way into chat settings. openGroupProfile packs the title and the Serializable chat into
 * arguments and adds the fragment above the activity content with animations and a back-stack
 * entry. onAttach precomputes the placeholder's pixel sizes, colors and font, which onViewCreated
 * uses together with the arguments. The chat is also stored in an activity-scoped
 * ProfileViewModel, and onResume copies it back, so the settings launch uses whatever chat the
 * view model holds.
 */
package dust.app.ui.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.chatsettings.ChatSettingsActivity
import com.fenmetro.dust.dustapp.widget.drawText
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper
import com.fenmetro.dust.dustcore.utils.helpers.getFirstCharacter

import dagger.android.support.AndroidSupportInjection

import dust.app.viewmodel.ProfileViewModel
import dust.domain.data.Chat
import dust.domain.repositories.MediaRepository


import javax.inject.Inject

class GroupProfileFragment : RABaseFragment() {

    companion object {
        private const val TITLE_KEY = "title"

        fun openGroupProfile(chat: Chat, activity: FragmentActivity) {
            val args = Bundle().apply {
                putString(TITLE_KEY, chat.title)
                putSerializable("chat", chat)
            }
            openGroupProfile(args, activity)
        }

        private fun openGroupProfile(args: Bundle, activity: FragmentActivity) {
            val fragment = GroupProfileFragment()
            fragment.arguments = args
            val transaction = activity.supportFragmentManager.beginTransaction()
            // The four animations are used for enter and exit, and for the reverse pop-enter and
            // pop-exit when the back stack is popped.
            transaction.setCustomAnimations(
                R.anim.zoom_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.zoom_out)
            // Added rather than replaced, so the screen underneath stays in place and shows again
            // when this entry is popped.
            transaction.add(android.R.id.content, fragment, "GroupProfileFragment")
            transaction.addToBackStack(null)
            // Commits even after the activity has saved its state, at the cost that the
            // transaction may be lost if the activity is then restored.
            transaction.commitAllowingStateLoss()
        }
    }

    @Inject
    lateinit var mediaRepository: MediaRepository
    @Inject
    lateinit var accountStore: AccountStore
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: ProfileViewModel by lazy {
        // Scoped to the activity, so fragments in it that request ProfileViewModel get the same
        // instance and share currentChat.
        ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
    }

    private var groupTitle: String? = null

    private var defaultImageWidth: Int = 0
    private var defaultImageHeight: Int = 0
    private var defaultImageTextSize: Float = 0.toFloat()
    private var defaultImageTextColor: Int = 0
    private var defaultImageBackgroundColor: Int = 0
    private lateinit var defaultImageTextTypeface: Typeface

    private var chat: Chat? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

        // 50 dp converted to pixels for the screen density, e.g. 100 px at density 2.0.
        defaultImageWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, requireContext().resources.displayMetrics).toInt()
        defaultImageHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, requireContext().resources.displayMetrics).toInt()
        defaultImageTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, requireContext().resources.displayMetrics)
        defaultImageTextColor = ContextCompat.getColor(requireContext(), R.color.gray_dark)
        defaultImageBackgroundColor = ContextCompat.getColor(requireContext(), R.color.bg_light_gray)
        // The !! throws if the font cannot be loaded, so attach fails.
        defaultImageTextTypeface = ResourcesCompat.getFont(requireContext(), R.font.recklesstrial_medium_)!!
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the first call reads back the chat just stored;
        // later resumes, such as returning from settings, take whatever chat the view model then
        // holds, and a null leaves chat unchanged.
        viewModel.currentChat?.let { chat = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ViewHelper.hideSoftKeyboard(requireActivity())
        return inflater.inflate(R.layout.fragment_group_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        groupTitle = arguments?.getString(TITLE_KEY)
        // The cast needs the "chat" argument that openGroupProfile supplies; a missing or null
        // value throws here.
        chat = arguments?.getSerializable("chat") as Chat
        viewModel.currentChat = chat

        requireView().findViewById<TextView>(R.id.title).text = groupTitle
        requireView().findViewById<RelativeLayout>(R.id.background_layout).setOnClickListener { onBackPressed() }
        requireView().findViewById<ImageView>(R.id.close_button).setOnClickListener { onBackPressed() }
        requireView().findViewById<TextView>(R.id.title).text = groupTitle
        requireView().findViewById<TextView>(R.id.group_settings).setOnClickListener {
            val intent = Intent(requireContext(), ChatSettingsActivity::class.java)
            // Sends the current chat, which onResume may have replaced from the view model.
            intent.putExtra("chat", chat)
            startActivity(intent)
        }

        requireView().findViewById<ConstraintLayout>(R.id.group_pic_container).visibility = View.VISIBLE
        // With no title no placeholder is drawn, even though its container was just made visible.
        groupTitle?.let {
            requireView().findViewById<ImageView>(R.id.group_picture).drawText(
                it.getFirstCharacter(),
                defaultImageWidth,
                defaultImageHeight,
                defaultImageTextSize,
                defaultImageTextColor,
                defaultImageTextTypeface,
                defaultImageBackgroundColor
            )
        }
    }
}
