/*
 * Hosts the bottom navigation bar and a non-swipeable pager of four tab pages, and keeps the
 * checked menu item, the pager page and tabIndex in step. Menu taps become tab events sent to
 * NavigationRepository, while the pager page changes only in handleNavigationCommand. The blasts
 * badge follows the new-blasts stream and is cleared when the blasts tab is chosen or the fragment
 * stops.
 */
package dust.ui.navigation

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.badge.BadgeDrawable
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.main.ChatsFragment
import com.fenmetro.dust.dustapp.fragments.main.ContactsFragment
import com.fenmetro.dust.dustcore.components.RABaseFragment
import dagger.android.support.AndroidSupportInjection
import dust.domain.UseCases
import dust.domain.navigation.BlastsTabNavEvent
import dust.domain.navigation.ChatListTabNavEvent
import dust.domain.navigation.MenuNavigationEvent
import dust.domain.navigation.PeopleTabNavEvent
import dust.domain.navigation.SettingsTabNavEvent
import dust.domain.repositories.BlastsRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.NavigationRepository
import kotlinx.android.synthetic.main.fragment_bottom_nav.*
import javax.inject.Inject

class BottomNavFragment : RABaseFragment() {

    /**
     * These fields are filled by AndroidSupportInjection in onAttach, so nothing may read them
     * before attach.
     */
    @Inject
    lateinit var blastsRepository: BlastsRepository

    @Inject
    lateinit var repository: NavigationRepository

    @Inject
    lateinit var mixpanel: MixpanelRepository

    @Inject
    lateinit var useCases: UseCases

    /**
     * The blasts menu badge, replaced by a fresh getOrCreateBadge result whenever the stream shows
     * it again after removal.
     */
    private lateinit var blastsBadge: BadgeDrawable

    /**
     * Position of the checked menu item; -1 means none yet, and onResume skips that value.
     */
    private var tabIndex = -1


    override fun onAttach(context: Context) {
        // Injecting before super.onAttach means the injected fields are set before any later
        // lifecycle callback runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    @Suppress("MoveVariableDeclarationIntoWhen")
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        // Reads the integer at index 0 of the BottomNav styleable from the layout tag; a missing
        // or negative value throws below, so the tag must set it.
        val arr = requireActivity().obtainStyledAttributes(attrs, R.styleable.BottomNav)

        val index = arr.getInteger(0, -1)

        if (index < 0) {
            throw InvalidIndexException("Invalid tab index: $index")
        }

        // This value lasts only until onViewCreated, where initialLoad replaces it with the chat
        // list tab.
        tabIndex = index

        arr.recycle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_bottom_nav, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // default state
        blastsBadge = bottom_navigation.getOrCreateBadge(R.id.menu_blasts).also {
            it.isVisible = false
        }

        bottom_navigation.menu.getItem(0).isChecked = true

        // Each tap maps to a tab event and any other menu id throws. Returning true lets the bar
        // show the tapped item as checked, but the listener never changes the pager page itself.
        bottom_navigation.setOnNavigationItemSelectedListener {

            val menuEvent = when (it.itemId) {
                R.id.menu_people -> {
                    PeopleTabNavEvent
                }
                R.id.menu_chats -> {
                    ChatListTabNavEvent
                }
                R.id.menu_blasts -> {
                    // Opening blasts hides and detaches the badge, and the observer below does not
                    // redraw it while tabIndex is 2.
                    blastsBadge.isVisible = false
                    bottom_navigation.removeBadge(R.id.menu_blasts)
                    BlastsTabNavEvent
                }
                R.id.menu_settings -> {
                    mixpanel.trackMessengerProfilePage()
                    SettingsTabNavEvent
                }
                else -> {
                    throw RuntimeException("Unknown menu id: ${it.itemId}")
                }
            }

            tabIndex = menuEvent.tabId

            repository.navigateTo(menuEvent)
            true
        }

        // The pager uses the activity's fragment manager, which is also the manager searched for
        // ContactsFragment and ChatsFragment in handleNavigationCommand.
        view_pager.adapter = TabsAdapter(requireActivity().supportFragmentManager)

        // Overrides the item 0 check above: navigates to the chat list and checks its item.
        initialLoad()

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; getOrCreateBadge
        // rebuilds a badge that onStop or a blasts tap removed.
        blastsRepository.getNewBlasts().observe(viewLifecycleOwner, { show ->
            if (tabIndex != 2) { // blasts tab
                blastsBadge = bottom_navigation.getOrCreateBadge(R.id.menu_blasts).also {
                    it.isVisible = show
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (tabIndex != -1)
            // Restores the check mark after resume.
            bottom_navigation.menu.getItem(tabIndex).isChecked = true
    }

    override fun onStop() {
        super.onStop()
        // Acts only if a badge exists, so repeated stops do nothing extra; the next new-blasts
        // value can create the badge again.
        if (bottom_navigation.getBadge(R.id.menu_blasts) != null) {
            blastsBadge.isVisible = false
            bottom_navigation.removeBadge(R.id.menu_blasts)
        }

    }

    private fun initialLoad() {
        tabIndex = ChatListTabNavEvent.tabId
        repository.navigateTo(ChatListTabNavEvent)
        setSelectedTab(tabIndex)
    }

    /**
     * selected is a menu item position and also becomes tabIndex.
     */
    fun setSelectedTab(selected: Int) {
        tabIndex = selected
        bottom_navigation.menu.getItem(selected).isChecked = true
    }

    /**
     * The result must be stored in the adapter before notifyDataSetChanged, because that call runs
     * getItemPosition for each page, which hands the stored values to ContactsFragment.
     */
    fun handlePermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        (view_pager.adapter as TabsAdapter).handlePermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // update fragment view
        view_pager.adapter?.notifyDataSetChanged()
    }

    /**
     * Page positions are Fragments ordinals. Tapping people or chats while already on that page
     * scrolls each matching fragment to the top instead of switching. Blasts and settings always
     * set the page with smooth scrolling, then sync the checked item.
     */
    fun handleNavigationCommand(navigationCommand: MenuNavigationEvent) {
        when (navigationCommand) {
            is PeopleTabNavEvent -> {
                if (view_pager.currentItem == Fragments.PEOPLE.ordinal) {
                    // handle pressing scroll to top people tab
                    activity?.supportFragmentManager?.fragments?.forEach {
                        if (it is ContactsFragment) {
                            it.scrollUp()
                        }
                    }
                } else {
                    view_pager.setCurrentItem(Fragments.PEOPLE.ordinal, true)
                    setSelectedTab(view_pager.currentItem)
                }
            }
            is ChatListTabNavEvent -> {
                if (view_pager.currentItem == Fragments.CHAT_LIST.ordinal) {
                    // handle pressing scroll to top chats tab
                    activity?.supportFragmentManager?.fragments?.forEach {
                        if (it is ChatsFragment) {
                            it.scrollUp()
                        }
                    }
                } else {
                    view_pager.setCurrentItem(Fragments.CHAT_LIST.ordinal, true)
                    setSelectedTab(view_pager.currentItem)
                }
            }
            is BlastsTabNavEvent -> {
                view_pager.setCurrentItem(Fragments.BLASTS.ordinal, true)
                setSelectedTab(view_pager.currentItem)
            }
            is SettingsTabNavEvent -> {
                view_pager.setCurrentItem(Fragments.PROFILE.ordinal, true)
                setSelectedTab(view_pager.currentItem)
            }
        }
    }
}
