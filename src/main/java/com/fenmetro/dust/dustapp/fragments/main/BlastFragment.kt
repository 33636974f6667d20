/*
 * Shows one blast in detail, taken from the static blast field that openBlast sets just before
 * opening the fragment. onAttach injects the view model factory, which the lazily created view
 * model needs on first use. onViewCreated fills the author, time, text, media, reblast line and
 * link previews, then builds the popup menu. Menu actions, profile taps and link taps all go
 * through the activity-scoped BlastsViewModel, and most actions go back first.
 */
package com.fenmetro.dust.dustapp.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.UrlPreviewAdapter
import com.fenmetro.dust.dustapp.fragments.pressBackButton
import com.fenmetro.dust.dustapp.widget.getFormattedTimestamp
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper

import dagger.android.support.AndroidSupportInjection

import dust.app.ui.fragments.ProfileFragment
import dust.app.viewmodel.BlastsViewModel
import dust.domain.data.Blast
import dust.domain.viewmodel.accept

import kotlinx.android.synthetic.main.fragment_blast.*

import javax.inject.Inject

class BlastFragment : RABaseFragment() {

    /**
     * Assigned only when the blast has a non-empty urls list, so reading it otherwise would throw.
     */
    private lateinit var urlPreviewAdapter: UrlPreviewAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so fragments of the same activity share this instance; it may only
     * be read after onAttach has injected viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(
                requireActivity(),
                viewModelFactory
        ).get(BlastsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before any later lifecycle
        // step reads the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Hides the keyboard each time a view is created.
        ViewHelper.hideSoftKeyboard(requireActivity())

        return inflater.inflate(R.layout.fragment_blast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no blast has been set, only the back button is wired.
        blast?.let { blast ->
            profile_pic.showAvatar(blast.blasterId, viewModel.mediaRepository)
            username.text = blast.blasterUsername
            subtext.text = getFormattedTimestamp(blast.createdAt)
            // When the text is null, the container keeps the visibility the layout gives it.
            if (blast.text != null) {
                blast_text.text = blast.text
                blast_text_container.visibility = View.VISIBLE
            }
            blast.mediaRef?.let { ref ->
                image_progress_bar.visibility = View.VISIBLE
                // A ref that contains ".gif" anywhere loads into blast_gif; any other ref loads
                // into blast_image. The progress bar stays visible until the load callback runs.
                if (ref.contains(".gif"))
                    viewModel.mediaRepository.loadBlastImage(ref, blast_gif, R.color.background_black, {
                        image_progress_bar.visibility = View.GONE
                        blast_gif.visibility = View.VISIBLE
                    })
                else
                    viewModel.mediaRepository.loadBlastImage(ref, blast_image, R.color.background_black, {
                        image_progress_bar.visibility = View.GONE
                        blast_image.visibility = View.VISIBLE
                    })
            }
            // Different blaster and original blaster ids mark a reblast, so the original author is
            // shown and can be tapped.
            if (blast.blasterId != blast.originalBlasterId) {
                reblast_username.text = blast.originalBlasterUsername
                reblast_username.visibility = View.VISIBLE
                reblast_icon.visibility = View.VISIBLE
                reblast_username.setOnClickListener {
                    openProfile(blast.originalBlasterId)
                }
            }
            setupMenu(requireContext(), blast)
            profile_pic.setOnClickListener {
                openProfile(blast.blasterId)
            }
            blast.urls?.let { urls ->
                if (urls.isNotEmpty()) {
                    // A new adapter is built each time the view is created, with link taps sent to
                    // the view model.
                    urlPreviewAdapter = UrlPreviewAdapter(viewModel.mediaRepository,
                            object : UrlPreviewAdapter.ViewHolderClickListener {
                                override fun onUrlPreviewClick(url: String) {
                                    viewModel.openUrl(requireContext(), url)
                                }
                            })
                    urlPreviewAdapter.setData(urls)
                    url_preview_recycle_view.layoutManager =
                            LinearLayoutManager(url_preview_recycle_view.context)
                    url_preview_recycle_view.adapter = urlPreviewAdapter
                    url_preview_recycle_view.visibility = View.VISIBLE
                }
            }
        }

        back_button.setOnClickListener {
            pressBackButton()
        }
    }

    /**
     * The user's own id goes back and then opens their own profile. Another id goes back and opens
     * that profile only when fromProfile is exactly false. With true or null it only goes back.
     */
    private fun openProfile(userId: String) {
        if (userId == viewModel.accountStore.loggedInAccountId) {
            pressBackButton()
            viewModel.openSelfProfile()
        } else {
            blast?.let {
                pressBackButton()
                if (fromProfile == false)
                    ProfileFragment.openProfileForUserId(userId, requireActivity())
            }
        }
    }

    private fun setupMenu(context: Context, blast: Blast) {
        // The local popup menu shadows the synthetic "menu" view, so the view is reached through this
        val menu = PopupMenu(context, this.menu)
        menu.menuInflater.inflate(R.menu.blast_menu, menu.menu)
        // Items are found by position, so this depends on the order in blast_menu. For the user's
        // own blast, items 0 to 3 are hidden and item 4 is shown.
        if (blast.blasterId == viewModel.accountStore.loggedInAccountId) {
            menu.menu.getItem(0).isVisible = false
            menu.menu.getItem(1).isVisible = false
            menu.menu.getItem(2).isVisible = false
            menu.menu.getItem(3).isVisible = false
            menu.menu.getItem(4).isVisible = true
        }
        // On a reblast, item 0 is hidden, whoever posted it.
        if (blast.blasterId != blast.originalBlasterId)
            menu.menu.getItem(0).isVisible = false

        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.reblast -> {
                    viewModel.sendReblast(blast)
                }
                R.id.follow_unfollow -> {
                    viewModel.addOrRemoveFriend(blast.blasterId)
                }
                R.id.block_user -> {
                    pressBackButton()
                    viewModel.blockOrUnblockUser(blast.blasterId, blast.id)
                }
                R.id.report -> {
                    pressBackButton()
                    viewModel.reportBlast(blast.id)
                }
                R.id.delete -> {
                    pressBackButton()
                    viewModel.deleteBlast(blast.id)
                }
            }
            // Reports every click as handled, including ids not matched above.
            return@setOnMenuItemClickListener true
        }
        this.menu.setOnClickListener {
            menu.show()
        }
        // Sets item 1's title from the friend state. The observer is tied to the view's lifecycle,
        // so it stops when the view is destroyed.
        viewModel.contactsRepository.isFriends().observe(viewLifecycleOwner, {
            if (it == true)
                menu.menu.getItem(1).title = getString(R.string.following)
            else
                menu.menu.getItem(1).title = getString(R.string.follow)
        })
        accept(viewModel.contactsRepository.isFriends(), true)
    }

    companion object {
        // Blast shown by the next opened BlastFragment
        var blast: Blast? = null
        /**
         * Static like blast, so the value stays until the next openBlast call replaces it.
         */
        var fromProfile: Boolean? = false
        /**
         * The statics must be set before the fragment is created, because onViewCreated reads
         * them. The cast throws if the activity is not an RABaseActivity.
         */
        fun openBlast(blast: Blast, activity: FragmentActivity, fromProfile: Boolean? = false) {
            BlastFragment.blast = blast
            Companion.fromProfile = fromProfile
            (activity as RABaseActivity).openFragment(BlastFragment(), true, true)
        }
    }
}
