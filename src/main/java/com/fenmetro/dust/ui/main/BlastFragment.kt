/*
 * Shows one blast on a full screen: the author's avatar, name and timestamp, optional text, an
 * image or GIF, a reblast credit, link previews and an action menu. openBlast stores the blast and
 * the fromProfile flag in companion fields, then pushes a new fragment, and onViewCreated reads
 * back whatever was stored last. Profile taps and menu actions go through BlastsViewModel, which
 * is scoped to the host activity, so it outlives this fragment. Block, report and delete pop this
 * screen with pressBackButton before asking the view model to act.
 */
package com.fenmetro.dust.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.viewmodel.BlastsViewModel
import com.fenmetro.dust.model.Blast
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.adapter.UrlPreviewAdapter
import com.fenmetro.dust.ui.profile.ProfileFragment
import com.fenmetro.dust.ui.view.ChatAvatarView
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.extensions.getFormattedTimestamp
import com.fenmetro.dust.utils.extensions.openFragment
import com.fenmetro.dust.utils.extensions.pressBackButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BlastFragment : RABaseFragment() {

  companion object {
    /**
     * These fields are static, so they outlive any fragment instance and each openBlast call
     * overwrites them. If blast is null, onViewCreated fills in no content and only wires the back
     * button.
     */
    var blast: Blast? = null
    var fromProfile: Boolean? = false

    /**
     * The arguments go into the companion before the fragment is created, because BlastFragment()
     * takes no arguments and onViewCreated reads them from here.
     */
    fun openBlast(
      blast: Blast,
      activity: FragmentActivity,
      fromProfile: Boolean? = false
    ) {
      this.blast = blast
      this.fromProfile = fromProfile
      openFragment(activity, BlastFragment(), true, true)
    }
  }

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * The view model is lazy so the factory is read only after onAttach has injected it. It is
   * scoped to requireActivity(), not to this fragment.
   */
  private val viewModel: BlastsViewModel by lazy {
    ViewModelProvider(requireActivity(), viewModelFactory)
      .get(BlastsViewModel::class.java)
  }

  private lateinit var urlPreviewAdapter: UrlPreviewAdapter

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so viewModelFactory is set before anything touches
    // viewModel.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    ViewHelper.hideSoftKeyboard(requireActivity())
    return inflater.inflate(R.layout.fragment_blast, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    blast?.let { blast ->
      requireView()
        .findViewById<ChatAvatarView>(R.id.profile_pic)
        .showAvatar(blast.blasterId, viewModel.mediaRepository)
      requireView().findViewById<TextView>(R.id.username).text = blast.blasterUsername
      requireView().findViewById<TextView>(R.id.subtext).text =
        getFormattedTimestamp(blast.createdAt)
      // The text container keeps its layout visibility unless the blast has text.
      blast.text?.let { text ->
        requireView().findViewById<TextView>(R.id.blast_text).text = text
        requireView().findViewById<NestedScrollView>(R.id.blast_text_container)
          .setVisibility(View.VISIBLE)
      }
      // The ref is copied to a local so the smart cast to non-null holds inside the branches
      // below.
      val mediaRef = blast.mediaRef
      if (mediaRef != null) {
        requireView()
          .findViewById<ProgressBar>(R.id.image_progress_bar)
          .setVisibility(View.VISIBLE)
        // Any ref containing ".gif" anywhere, such as "x.gif?s=1", loads into the plain ImageView;
        // every other ref loads into the zoomable SubsamplingScaleImageView. The spinner stays up
        // until the load callback hides it and reveals the target view.
        if (mediaRef.contains(".gif")) {
          viewModel.mediaRepository.loadBlastImage(
            mediaRef,
            requireView().findViewById<ImageView>(R.id.blast_gif),
            R.color.background_black
          ) {
            requireView()
              .findViewById<ProgressBar>(R.id.image_progress_bar)
              .setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.blast_gif)
              .setVisibility(View.VISIBLE)
          }
        } else {
          viewModel.mediaRepository.loadBlastImage(
            mediaRef,
            requireView().findViewById<SubsamplingScaleImageView>(R.id.blast_image),
            R.color.background_black
          ) {
            requireView()
              .findViewById<ProgressBar>(R.id.image_progress_bar)
              .setVisibility(View.GONE)
            requireView().findViewById<SubsamplingScaleImageView>(R.id.blast_image)
              .setVisibility(View.VISIBLE)
          }
        }
      }

      // An author that differs from the original author marks a reblast. In that case the original
      // author's name is shown, and tapping it opens that user's profile.
      if (blast.blasterId != blast.originalBlasterId) {
        requireView().findViewById<TextView>(R.id.reblast_username).text =
          blast.originalBlasterUsername
        requireView().findViewById<TextView>(R.id.reblast_username).setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.reblast_icon).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.reblast_username)
          .setOnClickListener {
            openProfile(blast.originalBlasterId)
          }
      }

      val ctx = requireContext()
      setupMenu(ctx, blast)

      requireView().findViewById<ChatAvatarView>(R.id.profile_pic).setOnClickListener {
        openProfile(blast.blasterId)
      }

      // The preview list and adapter are set up only for a non-empty url list. Otherwise
      // urlPreviewAdapter stays uninitialized.
      if (!blast.urls.isNullOrEmpty()) {
        urlPreviewAdapter = UrlPreviewAdapter(viewModel.mediaRepository,
          object : UrlPreviewAdapter.ViewHolderClickListener {
            override fun onUrlPreviewClick(url: String) {
              viewModel.openUrl(requireContext(), url)
            }
          })
        urlPreviewAdapter.setData(blast.urls!!)
        val urlPreviewRecyclerView =
          requireView().findViewById<RecyclerView>(R.id.url_preview_recycle_view)
        urlPreviewRecyclerView.layoutManager = LinearLayoutManager(urlPreviewRecyclerView.context)
        urlPreviewRecyclerView.adapter = urlPreviewAdapter

        urlPreviewRecyclerView.setVisibility(View.VISIBLE)
      }
    }

    requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
      pressBackButton()
    }
  }

  /**
   * The logged-in user's own id pops this screen and opens the self profile through the view
   * model. Any other id pops this screen and pushes that user's profile only when fromProfile is
   * false, so a blast opened from a profile just returns to it. When blast is null, tapping
   * another user does nothing.
   */
  private fun openProfile(recipient: String) {
    if (recipient == viewModel.accountStore.getLoggedInAccountId()) {
      pressBackButton()
      viewModel.openSelfProfile()
    } else if (blast != null) {
      pressBackButton()
      if (fromProfile == false) {
        ProfileFragment.openProfileForUserId(recipient, requireActivity())
      }
    }
  }

  /**
   * Items are shown or hidden by their position in blast_menu. On the user's own blast, items 0 to
   * 3 are hidden and item 4 is shown. On a reblast, item 0 is hidden as well. For example, the
   * user's own reblast leaves only item 4.
   */
  private fun setupMenu(ctx: Context, blast: Blast) {

    val menu = PopupMenu(ctx, requireView().findViewById<ImageView>(R.id.menu))
    menu.menuInflater.inflate(R.menu.blast_menu, menu.menu)

    if (blast.blasterId == viewModel.accountStore.getLoggedInAccountId()) {
      menu.menu.getItem(0).setVisible(false)
      menu.menu.getItem(1).setVisible(false)
      menu.menu.getItem(2).setVisible(false)
      menu.menu.getItem(3).setVisible(false)
      menu.menu.getItem(4).setVisible(true)
    }
    if (blast.blasterId != blast.originalBlasterId) {
      menu.menu.getItem(0).setVisible(false)
    }
    // The listener returns true for every item, so each click counts as handled, even an id not
    // listed here.
    menu.setOnMenuItemClickListener { item ->
      when (item.itemId) {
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
      true
    }

    requireView().findViewById<ImageView>(R.id.menu).setOnClickListener {
      menu.show()
    }

    // Item 1's title follows the friendship LiveData. It reads "following" when the value is true
    // and "follow" when it is false or null.
    viewModel.contactsRepository.isFriends().observe(viewLifecycleOwner, Observer { isFriend ->
      menu.menu.getItem(1).title = if (isFriend == true) getString(R.string.following) else getString(R.string.follow)
    })
    accept(viewModel.contactsRepository.isFriends(), true)
  }
}
