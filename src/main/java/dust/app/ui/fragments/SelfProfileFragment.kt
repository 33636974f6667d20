/*
 * Shows the logged-in account's profile screen: an avatar with a placeholder initial, then the
 * account image, the username, an optional website and bio, following and follower counts, and a
 * refreshable list of that account's blasts. onAttach injects dependencies and resolves the
 * placeholder's pixel sizes, colors and font once, and the account observer in onViewCreated
 * reuses them on every emission. The counts come from a ProfileViewModel scoped to the host
 * activity, so other fragments of that activity share it. The companion open method adds this
 * screen over the activity's content area with a back-stack entry.
 */
package dust.app.ui.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mikhaellopez.circularimageview.CircularImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.main.SettingsFragment
import com.fenmetro.dust.dustapp.widget.drawText
import com.fenmetro.dust.dustapp.widget.getResFromAttr
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper

import dagger.android.support.AndroidSupportInjection

import dust.app.ui.views.BlastListView
import dust.app.viewmodel.ProfileViewModel
import dust.domain.repositories.MediaRepository

import java.lang.ref.WeakReference

import javax.inject.Inject

class SelfProfileFragment: RABaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy, so the factory is read only after onAttach has injected it; keyed to
     * requireActivity(), the instance outlives this fragment and is shared across the activity.
     */
    private val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            ProfileViewModel::class.java
        )
    }
    @Inject
    lateinit var accountStore: AccountStore
    @Inject
    lateinit var mediaRepository: MediaRepository

    private var defaultImageWidth = 0
    private var defaultImageHeight = 0
    private var defaultImageTextSize = 0f
    private var defaultImageTextColor = 0
    private lateinit var defaultImageTextTypeface: Typeface
    private var defaultImageBackgroundColor = 0

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before anything else
        // reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // 50dp converted to pixels and truncated; on a screen with density 3.0 this gives 150.
        defaultImageWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 50f,
           requireContext().resources.displayMetrics
        ).toInt()
        defaultImageHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 50f,
            requireContext().resources.displayMetrics
        ).toInt()
        // Kept as a float pixel size because sp also follows the user's font scale; 20sp at a
        // combined scale of 3.0 gives 60f.
        defaultImageTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 20f,
            requireContext().resources.displayMetrics
        )
        defaultImageTextColor = ContextCompat.getColor(
            requireContext(), R.color.gray_dark
        )
        defaultImageBackgroundColor = ContextCompat.getColor(
            requireContext(), R.color.bg_light_gray
        )
        // The non-null assertion throws if the font resource cannot be loaded.
        defaultImageTextTypeface = ResourcesCompat.getFont(requireContext(), R.font.recklesstrial_medium_)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Hides the keyboard as the view is created so it does not stay open over the profile.
        ViewHelper.hideSoftKeyboard(requireActivity())
        return inflater.inflate(R.layout.fragment_self_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must be an RABaseActivity, or the cast throws when the button is
        // tapped.
        requireView().findViewById<ImageView>(R.id.settings_button).setOnClickListener {
            (requireActivity() as RABaseActivity).openFragment(
                SettingsFragment(), true, true
            )
        }
        requireView().findViewById<TextView>(R.id.following_button).setOnClickListener{
            viewModel.openFollowing()
        }
        requireView().findViewById<TextView>(R.id.followers_button).setOnClickListener{
            viewModel.openFollowers()
        }

        // Observing with viewLifecycleOwner delivers updates only while the view is alive, so the
        // requireView calls inside have a view to find.
        accountStore.loggedInAccount.observe(viewLifecycleOwner,
            Observer {
                // Draw the username's initial as a placeholder until the profile image loads
                val username = it?.username ?: ""
                // A null account or an empty username gives an empty placeholder; otherwise
                // "alice" becomes "A".
                val firstLetter = if (username.isEmpty()) ""
                    else username.first().toString().capitalize()
                requireView().findViewById<ImageView>(R.id.profile_picture).drawText(
                    firstLetter,
                    defaultImageWidth,
                    defaultImageHeight,
                    defaultImageTextSize,
                    defaultImageTextColor,
                    defaultImageTextTypeface,
                    defaultImageBackgroundColor
                )

                // The load targets the same avatar view through a WeakReference, so the load does
                // not hold the view strongly; the fallback resource is resolved from the current
                // theme's profilePic attribute.
                mediaRepository.loadUserImage(accountStore.loggedInAccountId,
                    WeakReference(requireView().findViewById<View>(R.id.profile_picture)),
                    getResFromAttr(requireContext(), R.attr.profilePic), false, false
                )
                requireView().findViewById<CircularImageView>(R.id.profile_picture).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.title).text = it?.username ?: ""
                // The website and the bio are each shown only when non-empty; otherwise they are
                // cleared and set to GONE, so text from an earlier emission does not linger.
                if (!it?.website.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.profile_website).text = it?.website
                    requireView().findViewById<TextView>(R.id.profile_website).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.profile_website).text = ""
                    requireView().findViewById<TextView>(R.id.profile_website).visibility = View.GONE
                }

                if (!it?.bio.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.profile_bio).text = it?.bio
                    requireView().findViewById<TextView>(R.id.profile_bio).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.profile_bio).text = ""
                    requireView().findViewById<TextView>(R.id.profile_bio).visibility = View.GONE
                }

                // The shared container collapses only when both the website and the bio are
                // missing; either one keeps it visible.
                if (it?.website.isNullOrEmpty() && it?.bio.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.bio_website_container).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.bio_website_container).visibility = View.VISIBLE
                }

            }
        )

        viewModel.followingCount.observe(viewLifecycleOwner,
            Observer {
                // The count is formatted into a string resource, and the label is rewritten each
                // time the activity-scoped value changes.
                requireView().findViewById<TextView>(R.id.following_button).text =
                    getString(R.string.following_with_count, it)
            }
        )

        viewModel.followersCount.observe(viewLifecycleOwner,
            Observer {
                requireView().findViewById<TextView>(R.id.followers_button).text =
                    getString(R.string.followers_with_count, it)
            }
        )

        // The list is bound to the account id read at this moment; later account emissions do not
        // initiate it again.
        requireView().findViewById<BlastListView>(R.id.blasts_list).initiate(
            requireActivity(),
            accountStore.loggedInAccountId
        )

        // The refresh indicator is cleared right after refreshBlasts() is called, without waiting
        // for any result from it.
        requireView().findViewById<BlastListView>(R.id.blasts_list).setOnRefreshListener {
            requireView().findViewById<BlastListView>(R.id.blasts_list).refreshBlasts()
            requireView().findViewById<BlastListView>(R.id.blasts_list).isRefreshing = false
        }
    }

    companion object {
        /**
         * Uses add rather than replace, so the screen is layered over android.R.id.content on top
         * of existing views; commitAllowingStateLoss lets the transaction run even after state is
         * saved, and the transaction can then be lost on restore.
         */
        fun open(activity: FragmentActivity) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, SelfProfileFragment())
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
    }
}
