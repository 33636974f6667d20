/*
 * Screen for choosing who to start a conversation with. Text typed into the recipient view runs a
 * search through useCases, results show in a search adapter bound to the view model, and ticking a
 * recipient goes to viewModel.selectItem. The view model's LiveData then updates the screen: the
 * selected recipients, the next button, and the participant count with its colour and the
 * adapter's limit flag. The view model is cleared on every view creation, before any observer is
 * attached.
 */
package com.fenmetro.dust.ui.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.repository.NavigationRepository
import com.fenmetro.dust.data.viewmodel.ComposeViewModel
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.adapter.SearchResultsClickHandler
import com.fenmetro.dust.ui.adapter.SearchResultsRecyclerAdapter
import com.fenmetro.dust.ui.view.ComposeRecipientView
import com.fenmetro.dust.ui.view.DustContactsView
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.extensions.getColorFromAttr
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ComposeFragment : RABaseFragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var useCases: UseCases
  @Inject
  lateinit var dustContactsRepository: DustContactsRepository
  @Inject
  lateinit var mediaRepository: MediaRepository
  @Inject
  lateinit var navigationRepository: NavigationRepository

  private val viewModel: ComposeViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, viewModelFactory).get(ComposeViewModel::class.java)
  }

  /**
   * Injection runs before super.onAttach so every lateinit field, including the factory the lazy
   * viewModel needs, is set before any lifecycle callback uses it.
   */
  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  companion object {

    /**
     * Adds the screen over messenger_activity_root instead of replacing it, and puts it on the
     * back stack so Back removes it. commitAllowingStateLoss lets the commit go through even after
     * the activity has saved its state, but then the transaction can be lost on restore.
     */
    fun showComposeFragment(activity: RABaseActivity) {
      val manager = activity.supportFragmentManager
      val composeFragment = ComposeFragment()
      val fragmentTransaction = manager.beginTransaction()
      fragmentTransaction.add(R.id.messenger_activity_root, composeFragment)
      fragmentTransaction.addToBackStack(null)
      fragmentTransaction.commitAllowingStateLoss()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_compose, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
      ViewHelper.hideSoftKeyboard(activity)
      activity?.onBackPressed()
    }

    requireView().findViewById<ComposeRecipientView>(R.id.composeView).addAfterTextChangedListener { text ->
      val query = text?.trim()?.toString() ?: ""
      useCases.doSearch(query)
    }
    requireView().findViewById<ComposeRecipientView>(R.id.composeView).setSelectItemCallback { item, selected ->
      viewModel.selectItem(item, selected)
    }
    // These three clear calls run each time the view is created, before the observers below
    // attach, so the first values the observers receive come after the reset.
    viewModel.clearRepo()
    viewModel.clear()
    viewModel.clearSelected()

    requireView().findViewById<TextView>(R.id.next_button).setOnClickListener {
      // The screen closes only when createConversation returns true; on false it stays open with
      // the selection kept.
      if (viewModel.createConversation()) {
        requireActivity().supportFragmentManager.popBackStack()
      }
    }

    val adapter = SearchResultsRecyclerAdapter(
        parentFragment = this,
        searchResultsViewModel = viewModel,
        searchResultsClickHandler = SearchResultsClickHandler(viewModel, useCases),
        isFromCompose = true,
        mediaRepository = mediaRepository
    )

    requireView().findViewById<DustContactsView>(R.id.compose_recycler_view).setAdapter(adapter)
    requireView().findViewById<DustContactsView>(R.id.compose_recycler_view).setScrollListenerActive(true)

    // Null values are skipped. The list becomes a set for the recipient view, so duplicate entries
    // collapse into one.
    viewModel.selectedItems.observe(viewLifecycleOwner) {
      it?.let {
        viewModel.updateData(it)
        requireView().findViewById<ComposeRecipientView>(R.id.composeView).updateSelectedItems(it
            .toSet())
      }
    }
    viewModel.nextButtonEnabled.observe(viewLifecycleOwner) {
      // GONE, not INVISIBLE, so the hidden button takes no layout space.
      requireView().findViewById<TextView>(R.id.next_button).visibility = if (it) View.VISIBLE else View.GONE
    }
    viewModel.participantCountFull.observe(viewLifecycleOwner) {
      // Only true counts as full; false and null both fall to the else branch, which restores the
      // hint colour and lifts the adapter's selection limit.
      when (it) {
        true -> {
          requireView().findViewById<TextView>(R.id.participants_count_text_view).setTextColor(
              ContextCompat.getColor(requireContext(), R.color.red_light))
          adapter.setMaxSelectedCountReached(true)
        }
        else -> {
          requireView().findViewById<TextView>(R.id.participants_count_text_view).setTextColor(
              requireActivity().getColorFromAttr(R.attr.textHintColor))
          adapter.setMaxSelectedCountReached(false)
        }
      }
    }
    viewModel.participantCount.observe(viewLifecycleOwner) {
      requireView().findViewById<TextView>(R.id.participants_count_text_view).text = it
    }
    // The recycler view's state is driven by the number of results; a null list leaves it
    // unchanged.
    viewModel.allDustUsersSearchResults.observe(viewLifecycleOwner){
      it?.let {
        requireView().findViewById<DustContactsView>(R.id.compose_recycler_view).updateState(it.size)
      }
    }
  }


}
