/*
 * Keeps a bottom navigation bar and a view pager of main tabs in step. Tapping a menu item maps
 * its id to a navigation event, stores that event's tab id in selectedTab and passes the event to
 * the injected NavigationController. navigate() then moves the pager, or scrolls the current list
 * to the top if that tab is already shown, and checks the matching menu item through selectTab.
 * selectedTab is shared state: onResume reads it to restore the checked item, and the new-blasts
 * observer reads it to decide whether the badge may change. Every method that touches
 * requireBinding must run between onCreateView and onDestroyView.
 */
package com.fenmetro.dust.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.badge.BadgeDrawable
import app.base.BaseFragment
import app.blast.ContactsFragment
import app.chat.AnalyticsTracker
import app.chat.BlastRepository
import app.chat.NavigationController
import app.chat.screen.ChatListFragment
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import com.fenmetro.dust.data.BlastsTabNavEvent as BlastsCommand
import com.fenmetro.dust.data.ChatListTabNavEvent as ChatListCommand
import com.fenmetro.dust.data.MenuNavigationEvent as NavEventTab
import com.fenmetro.dust.data.PeopleTabNavEvent as PeopleCommand
import com.fenmetro.dust.data.SettingsTabNavEvent as ProfileCommand
import app.res.IdIds
import app.res.StyleableIds
import app.session.ChatViewModel
import app.ui.binding.MainPagerBinding

class BottomNavFragment : BaseFragment() {

  /**
   * Non-null only while the view exists. It is cleared in onDestroyView so the destroyed view is
   * not held.
   */
  private var binding: MainPagerBinding? = null
  /**
   * Throws NullPointerException if read before onCreateView or after onDestroyView.
   */
  private val requireBinding get() = binding!!

  private lateinit var blastsBadge: BadgeDrawable
  /**
   * Menu index of the checked item, used as a pager position too. NO_TAB means none has been
   * chosen yet.
   */
  private var selectedTab: Int = NO_TAB

  lateinit var repository: NavigationController
  lateinit var mixpanel: AnalyticsTracker
  lateinit var sessionState: ChatViewModel
  lateinit var blastsRepository: BlastRepository

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = MainPagerBinding.inflate(inflater, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the lateinit fields below are set before any later
    // lifecycle callback reads them.
    FragmentInjector.inject(this)
    super.onAttach(context)
  }

  override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
    super.onInflate(context, attrs, savedInstanceState)
    requireActivity().obtainStyledAttributes(attrs, StyleableIds.BottomNavFragment).let {
      // If the attribute is absent, the default NO_TAB (-1) comes back, which fails the check
      // below and throws.
      val tabIndex = it.getInteger(StyleableIds.BottomNavFragment_tabIndex, NO_TAB)
      if (tabIndex < 0) {
        throw InvalidIndexException("Invalid tab index: $tabIndex")
      }
      selectedTab = tabIndex
      it.recycle()
    }
  }

  override fun onResume() {
    super.onResume()
    if (selectedTab != NO_TAB) {
      // Restores the remembered checked item when the fragment resumes.
      requireBinding.bottomNavigation.menu.getItem(selectedTab).isChecked = true
    }
  }

  override fun onStart() {
    super.onStart()

    val bottomNav = requireBinding.bottomNavigation
    // getBadge returns null when no badge exists, so removal happens only when one was created.
    val currentBlastsBadge = bottomNav.getBadge(IdIds.blasts)

    if (currentBlastsBadge != null) {
      // Clear the blasts badge if one is present.
      blastsBadge.isVisible = false
      bottomNav.removeBadge(IdIds.blasts)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    blastsBadge = requireBinding.bottomNavigation.getOrCreateBadge(IdIds.blasts).apply {
      isVisible = false
    }

    requireBinding.bottomNavigation.menu.getItem(0).isChecked = true

    requireBinding.bottomNavigation.setOnNavigationItemSelectedListener {

      val menuItemId = it.itemId

      val navigationCommand = when (menuItemId) {
        IdIds.chatList -> ChatListCommand
        IdIds.people -> PeopleCommand
        IdIds.blasts -> {
          // Clear the display when the user tabs to blasts.
          blastsBadge.isVisible = false
          requireBinding.bottomNavigation.removeBadge(IdIds.blasts)
          BlastsCommand
        }
        IdIds.profile -> {
          mixpanel.trackProfileViewed()
          ProfileCommand
        }
        else -> throw RuntimeException("Unknown menu id: $menuItemId")
      }

      // Stored before navigating so the badge observer sees the new tab.
      selectedTab = navigationCommand.tabId

      repository.navigate(navigationCommand)

      // Returning true lets the bar show the tapped item as selected.
      true
    }

    requireBinding.viewPager.apply {
      adapter = MainPagerAdapter(requireActivity().supportFragmentManager)
    }

    dispatchInitialNavigation()

    // Bound to viewLifecycleOwner so updates stop once the view, and with it the binding, is gone.
    blastsRepository.getHasNewBlasts().observe(viewLifecycleOwner) { hasNewBlasts ->
      // Leave the badge alone while tab 2 is selected.
      if (selectedTab != 2) {
        // getOrCreateBadge makes a fresh badge if the old one was removed. Reassigning the field
        // makes later clears hit this instance.
        blastsBadge = requireBinding.bottomNavigation.getOrCreateBadge(IdIds.blasts)
          .apply { isVisible = hasNewBlasts }
      }
    }
  }

  private fun dispatchInitialNavigation() {
    // Startup always goes to the chat list, whatever tab index came from layout attributes.
    val initialNavCommand = ChatListCommand
    selectedTab = initialNavCommand.tabId
    repository.navigate(initialNavCommand)
    selectTab(selectedTab)
  }

  fun navigate(navigationCommand: NavEventTab) {
    when (navigationCommand) {
      is ChatListCommand -> {
        // Tapping the tab already on screen scrolls its list to the top instead of switching. The
        // list is found by scanning the activity's fragments for the matching type.
        if (requireBinding.viewPager.currentItem == MainTab.CHAT_LIST.ordinal) {
          activity?.supportFragmentManager?.fragments?.forEach {
            if (it is ChatListFragment) {
              it.scrollListToTopDelayed()
            }
          }
        } else {
          requireBinding.viewPager.setCurrentItem(MainTab.CHAT_LIST.ordinal, true)
          // Passes the pager position to selectTab, so menu item order must match MainTab
          // ordinals.
          selectTab(requireBinding.viewPager.currentItem)
        }
      }
      is PeopleCommand -> {
        if (requireBinding.viewPager.currentItem == MainTab.PEOPLE.ordinal) {
          activity?.supportFragmentManager?.fragments?.forEach {
            if (it is ContactsFragment) {
              it.scrollToTop()
            }
          }
        } else {
          requireBinding.viewPager.setCurrentItem(MainTab.PEOPLE.ordinal, true)
          selectTab(requireBinding.viewPager.currentItem)
        }
      }
      is BlastsCommand -> {
        // Blasts and profile always switch pages and never scroll to the top.
        requireBinding.viewPager.setCurrentItem(MainTab.BLASTS.ordinal, true)
        selectTab(requireBinding.viewPager.currentItem)
      }
      is ProfileCommand -> {
        requireBinding.viewPager.setCurrentItem(MainTab.PROFILE.ordinal, true)
        selectTab(requireBinding.viewPager.currentItem)
      }
    }
  }

  fun forwardPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    (requireBinding.viewPager.adapter as MainPagerAdapter)
      .setPermissionResult(requestCode, permissions, grantResults)
    // Runs after the result is handed to the adapter, so the pager is told its pages changed.
    requireBinding.viewPager.adapter?.notifyDataSetChanged()
  }

  /**
   * The parameter shadows the field, hence the this qualifier.
   */
  fun selectTab(selectedTab: Int) {
    this.selectedTab = selectedTab
    requireBinding.bottomNavigation.menu.getItem(selectedTab).isChecked = true
  }

  companion object {
    /**
     * Set to -1 so it can never equal a real menu index.
     */
    private const val NO_TAB = -1
  }
}
