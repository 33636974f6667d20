/*
 * Shows the logged-in user's own profile: a round avatar, username, website, bio, following and
 * follower counts, and their list of blasts. onAttach injects dependencies and turns the
 * placeholder avatar's sizes, colours and font into ready-to-use values. onViewCreated wires the
 * buttons and observes the account store and the activity-scoped view model, so the header is
 * redrawn on each emission. open() shows the screen above the current content and puts it on the
 * back stack.
 */
package com.fenmetro.dust.ui.profile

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
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.mikhaellopez.circularimageview.CircularImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.data.viewmodel.ProfileViewModel
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.view.BlastListView
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.extensions.drawText
import com.fenmetro.dust.utils.extensions.getResFromAttr
import com.fenmetro.dust.utils.extensions.openFragment
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject

class SelfProfileFragment : RABaseFragment() {
	@Inject lateinit var accountStore: AccountStore
	@Inject lateinit var viewModelFactory: ViewModelProvider.Factory
	@Inject lateinit var mediaRepository: MediaRepository

	/**
	 * Loaded once in onAttach. The !! throws if the font cannot be resolved, and attaching fails.
	 */
	private lateinit var defaultImageTextTypeface: Typeface

	/**
	 * The placeholder fields hold device pixels converted in onAttach. For example, 50dp at a
	 * density of 2.0 gives 100, and toInt truncates any fraction.
	 */
	private var defaultImageWidth: Int = 0
	private var defaultImageHeight: Int = 0
	private var defaultImageTextSize: Float = 0f
	private var defaultImageTextColor: Int = 0
	private var defaultImageBackgroundColor: Int = 0

	/**
	 * Scoped to the activity, so other fragments in the same activity that use this factory get
	 * the same ProfileViewModel instance.
	 */
	private val viewModel: ProfileViewModel by lazy {
		ViewModelProvider(this.requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
	}

	companion object {
		/**
		 * Adds the fragment over the activity's content instead of replacing it, so the previous
		 * screen stays underneath and Back pops this one. The commit goes through even if the
		 * activity's state has already been saved.
		 */
		fun open(activity: FragmentActivity) {
			with (activity.supportFragmentManager.beginTransaction()) {
				add(android.R.id.content, SelfProfileFragment())
				addToBackStack(null)
				commitAllowingStateLoss()
			}
		}
	}

	override fun onAttach(context: Context) {
		// Injection runs first so the @Inject fields are set before anything later in the
		// lifecycle reads them.
		AndroidSupportInjection.inject(this)
		super.onAttach(context)
		defaultImageWidth =  TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 50F,
			requireContext().resources.displayMetrics
		).toInt()
		defaultImageHeight =  TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 50F,
			requireContext().resources.displayMetrics
		).toInt()
		// Uses the sp unit, so the user's font scale applies. For example, 20sp at a scaled
		// density of 3.0 gives 60f pixels.
		defaultImageTextSize = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP, 20F,
			requireContext().resources.displayMetrics
		)
		defaultImageTextColor = ContextCompat.getColor(requireContext(), R.color.gray_dark)
		defaultImageBackgroundColor = ContextCompat.getColor(requireContext(), R.color.bg_light_gray)

		defaultImageTextTypeface = ResourcesCompat.getFont(requireContext(), R.font.recklesstrial_medium_)!!
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		ViewHelper.hideSoftKeyboard(requireActivity())
		return inflater.inflate(R.layout.fragment_self_profile, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireView().findViewById<ImageView>(R.id.settings_button).setOnClickListener {
			activity?.let { a -> openFragment(a, SettingsFragment(), true, true) }
		}

		requireView().findViewById<TextView>(R.id.following_button).setOnClickListener {
			viewModel.openFollowing()
		}
		requireView().findViewById<TextView>(R.id.followers_button).setOnClickListener {
			viewModel.openFollowers()
		}

		// Reassigned on each account emission and read only inside the observer.
		var username: String

		accountStore.loggedInAccount.observe(viewLifecycleOwner) { account ->
			username = account?.username.orEmpty()
			// The placeholder letter is the username's first character in upper case, so "alice"
			// gives "A". An empty username or a null account gives an empty title.
			val defaultTitle = if (username.isEmpty()) "" else username.first().toString().uppercase(
				Locale.getDefault()
			)
			// The initial is drawn into the avatar first. loadUserImage then gets only a weak
			// reference to the same view, so the repository does not keep the view alive. Its
			// account id comes from the store, not from the emitted account.
			drawText(
				requireView().findViewById<CircularImageView>(R.id.profile_picture),
				defaultTitle,
				defaultImageWidth,
				defaultImageHeight,
				defaultImageTextSize,
				defaultImageTextColor,
				defaultImageTextTypeface,
				defaultImageBackgroundColor
			)

			mediaRepository.loadUserImage(
				accountId = accountStore.getLoggedInAccountId(),
				imageView = WeakReference(requireView().findViewById<CircularImageView>(R.id.profile_picture)),
				defaultImageDrawable = getResFromAttr(requireContext(), R.attr.profilePic),
				isProfile = false,
				disableCache = false
			)
			requireView().findViewById<CircularImageView>(R.id.profile_picture).isVisible = true
			requireView().findViewById<TextView>(R.id.title).text = account?.username.orEmpty()

			// Website and bio are each shown only when non-empty, and their text is cleared when
			// empty, so a later emission cannot leave old values on screen.
			val website = account?.website
			if (!website.isNullOrEmpty()) {
				requireView().findViewById<TextView>(R.id.profile_website).text = website
				requireView().findViewById<TextView>(R.id.profile_website).isVisible = true
			} else {
				requireView().findViewById<TextView>(R.id.profile_website).text = ""
				requireView().findViewById<TextView>(R.id.profile_website).isVisible = false
			}
			val bio = account?.bio
			if (!bio.isNullOrEmpty()) {
				requireView().findViewById<TextView>(R.id.profile_bio).text = bio
				requireView().findViewById<TextView>(R.id.profile_bio).isVisible = true
			} else {
				requireView().findViewById<TextView>(R.id.profile_bio).text = ""
				requireView().findViewById<TextView>(R.id.profile_bio).isVisible = false
			}
			// The shared container is hidden only when both fields are null or empty.
			if (website.isNullOrEmpty() && bio.isNullOrEmpty()) {
				requireView().findViewById<LinearLayout>(R.id.bio_website_container).isVisible = false
			} else {
				requireView().findViewById<LinearLayout>(R.id.bio_website_container).isVisible = true
			}
		}

		// Each count is placed into a format string resource, so the label text is rebuilt on
		// every change.
		viewModel.followingCount.observe(viewLifecycleOwner) { count ->
			requireView().findViewById<TextView>(R.id.following_button).text =
				getString(R.string.following_with_count, count)
		}

		viewModel.followersCount.observe(viewLifecycleOwner) { count ->
			requireView().findViewById<TextView>(R.id.followers_button).text =
				getString(R.string.followers_with_count, count)
		}

		// Bound to the logged-in account's id once for each view creation.
		requireView().findViewById<BlastListView>(R.id.blasts_list).initiate(
			requireActivity(),
			accountStore.getLoggedInAccountId()
		)

		// The refresh indicator is cleared right after refreshBlasts returns, without waiting for
		// any result.
		requireView().findViewById<BlastListView>(R.id.blasts_list).setOnRefreshListener {
			requireView().findViewById<BlastListView>(R.id.blasts_list).refreshBlasts()
			requireView().findViewById<BlastListView>(R.id.blasts_list).isRefreshing = false
		}
	}
}
