/*
 * Runs the home screen: a ViewPager of features (Watchdog, Messenger, Search) that can be opened
 * by a pager tap, by launch intent extras or by the stored last screen. Each open method first
 * calls setLastScreen, which stores the choice in preferences, moves the pager and updates
 * pagerIndex, and records the product in Mixpanel before navigating. pagerIndex is shared between
 * onStop, which saves the current page and resets the pager to 0, and onStart, which moves back to
 * it. The fragment back stack decides when the user is home again. When it empties,
 * setOnHomeScreen hides the bottom nav and, unless the intent carries a chat, clears the stored
 * last screen.
 */
package com.fenmetro.dust.dustapp.activities.main

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.StealthSearchFragment
import com.fenmetro.dust.dustapp.fragments.main.SettingsFragment
import com.fenmetro.dust.dustapp.widget.getColorFromAttr
import com.fenmetro.dust.dustcore.components.DustAndroidApp
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.manager.WatchdogBottomNavManager
import dust.app.ui.adapters.HomePagerAdapter
import dust.app.ui.fragments.SelfProfileFragment
import dust.app.viewmodel.MainViewModel
import dust.domain.SharedPreferencesPort
import dust.domain.UseCases
import dust.domain.constants.AppConstants
import dust.domain.repositories.MediaRepository
import dust.domain.repositories.MixpanelRepository
import kotlinx.android.synthetic.main.activity_home.*
import java.lang.ref.WeakReference
import javax.inject.Inject

class HomeActivity: RABaseActivity() {

    @Inject
    lateinit var app: DustAndroidApp

    @Inject
    lateinit var preferencesPort: SharedPreferencesPort

    @Inject
    lateinit var accountStore: AccountStore

    @Inject
    lateinit var mediaRepository: MediaRepository

    @Inject
    lateinit var bottomNavManager: WatchdogBottomNavManager

    @Inject
    lateinit var mixpanelRepository: MixpanelRepository

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var useCases: UseCases

    /**
     * Created lazily on first read, which happens in onCreate after super.onCreate, so the
     * injected factory has to be set by then.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * Held in a field so that onStop can remove, and onStart re-add, the same listener instance.
     * It stays null until setupFeatureViewPager runs.
     */
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * The page that onStart restores. It starts at Messenger's ordinal and is changed by
     * setLastScreen and onStop.
     */
    private var pagerIndex = HomePagerAdapter.Feature.Messenger.ordinal

    override fun getContentId() = R.layout.activity_home

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A tapped chat is put in a Bundle under the same key that handleIntentExtras checks, so
        // MessengerActivity gets it the same way as a notification launch.
        notifications_layout.setViewModel(viewModel, { chat ->
            val bundle = Bundle().also {
                it.putSerializable(AppConstants.INTENT_NOTIFICATION_CHAT, chat)
            }
            openMessenger(bundle)
        })
        // Bolds the first occurrence of each listed word in the text the layout provides.
        title_text_2.text = title_text_2.text.toString().highlightWordsInText("Welcome", "Home", "Swipe", "started")
        background_animation.setSpeed(0.5f)

        home_settings.setOnClickListener {
            openFragment(SettingsFragment(), true, true, R.id.message_content, null,
                R.anim.slide_in_from_top,
                R.anim.slide_out_to_top,
                R.anim.slide_in_from_top,
                R.anim.slide_out_to_top)
        }

        // Runs on every push and pop. A count of zero means every overlay fragment (settings,
        // search) is gone, so the home state is applied again.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                setOnHomeScreen()
            }
        }

        profile_picture.setOnClickListener { SelfProfileFragment.open(this) }

        useCases.handleDynamicLink(intent)

        handleIntentExtras()
    }

    /**
     * With nothing stacked, back sends the task to the background instead of finishing, so this
     * activity stays alive.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) super.onBackPressed()
        else moveTaskToBack(true)
    }

    override fun onResume() {
        super.onResume()

        // Skipped for a conversation-id launch, because that launch goes on to the messenger and
        // must keep its stored last screen.
        if (intent?.extras?.get(AppConstants.INTENT_EXTRA_CONVERSATION_ID) == null
            && supportFragmentManager.backStackEntryCount == 0) setOnHomeScreen()

        mediaRepository.loadUserImage(
            accountStore.loggedInAccountId,
            WeakReference(profile_picture),
            this.getColorFromAttr(R.attr.profilePic)
        )

        // Removing the old observers first stops a new observer from piling up on each resume.
        accountStore.loggedInAccount.removeObservers(this)
        accountStore.loggedInAccount.observe(this) { account ->
            account?.username?.let {
                // Replaces the "%@" placeholder in the current text with the username, then bolds
                // the name.
                title_text_1.text = title_text_1.text.toString().replace("%@", it)
                title_text_1.text = title_text_1.text.toString().highlightWordsInText(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On the first start the adapter is built, and its restore callback applies pagerIndex. On
        // later starts the saved page is restored and the listener removed in onStop is attached
        // again.
        if (feature_view_pager.adapter == null) {
            setupFeatureViewPager()
        } else {
            feature_view_pager.currentItem = pagerIndex
            onPageChangeListener?.let { feature_view_pager.addOnPageChangeListener(it) }
        }
    }

    override fun onStop() {
        super.onStop()

        onPageChangeListener?.let { feature_view_pager.removeOnPageChangeListener(it) }
        // Saved before the reset to page 0 so that onStart can return to it.
        pagerIndex = feature_view_pager.currentItem
        feature_view_pager.currentItem = 0
    }

    //TODO: THINK OF BETTER NAME
    private fun handleIntentExtras() {
        // Priority order: a watchdog alert first, then a conversation or chat extra, then the
        // watchdog-settings flag, then the stored last-screen name. For example, extras holding
        // only INTENT_LAST_SCREEN="Search" end in openSearch.
        val pendingIntentType = intent?.extras?.get(AppConstants.INTENT_TYPE_KEY)
        if (pendingIntentType == AppConstants.INTENT_WATCHDOG_ALERT_TYPE) openWatchdogAlerts(
            intent.extras!!) else {
            when {
                intent?.extras?.get(AppConstants.INTENT_EXTRA_CONVERSATION_ID) != null
                    || intent?.extras?.get(AppConstants.INTENT_NOTIFICATION_CHAT) != null -> openMessenger(
                    intent.extras)
                intent?.extras?.get(AppConstants.INTENT_WATCHDOG_SETTINGS) == true -> openWatchdog(
                    intent.extras)
                else -> {
                    // Compared against Feature names, which is the form setLastScreen saves
                    // through feature.name.
                    when (intent?.extras?.get(AppConstants.INTENT_LAST_SCREEN)) {
                        HomePagerAdapter.Feature.Watchdog.name -> openWatchdog()
                        HomePagerAdapter.Feature.Messenger.name -> openMessenger()
                        HomePagerAdapter.Feature.Search.name -> openSearch()
                    }
                }
            }
        }
    }

    /**
     * Gives only the first match of each word a font-family span and a bold span, both with flags
     * 0.
     */
    private fun String.highlightWordsInText(vararg strings: String): SpannableString {
        val spannedText = SpannableString(this)
        strings.forEach { string ->
            val indexStart = indexOf(string)
            spannedText.also {
                it.setSpan(TypefaceSpan("helveticaneueltpro_mdex"), indexStart, indexStart + string.length, 0)
                it.setSpan(StyleSpan(Typeface.BOLD), indexStart, indexStart + string.length, 0)
            }
        }
        return spannedText
    }

    private fun setupFeatureViewPager() {
        // The first callback maps a tapped page index to a feature through its ordinal. The second
        // restores pagerIndex and, when that index is 0, also resets the title colour and title
        // position.
        val adapter = HomePagerAdapter(this,
            { feature ->
                when (feature) {
                    HomePagerAdapter.Feature.Watchdog.ordinal -> openWatchdog()
                    HomePagerAdapter.Feature.Messenger.ordinal -> openMessenger()
                    HomePagerAdapter.Feature.Search.ordinal -> openSearch()
                }
            },
            {
                feature_view_pager.currentItem = pagerIndex
                if (pagerIndex == 0) {
                    val adapter = feature_view_pager.adapter as HomePagerAdapter
                    adapter.updateTitleColor(0)
                    (feature_view_pager.adapter as HomePagerAdapter).setTitlePosition(2, 0f -120)
                }
            })
        feature_view_pager.adapter = adapter

        onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                return
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                positionOffsetPixels: Int) {
                // Scales the swipe fraction by 120. A half-swiped page, with an offset of 0.5,
                // passes 60.
                adapter.updateTitlePosition(position, positionOffset * 120)
            }

            override fun onPageSelected(position: Int) {
                adapter.updateTitleColor(position)
            }
        }
        onPageChangeListener?.let { feature_view_pager.addOnPageChangeListener(it) }
        setupPagerMargins()
    }

    private fun setupPagerMargins() {
        // Pager padding and page margin scale with the display's real size
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getRealSize(size)

        val padding: Int
        if (size.y > 1920) {
            padding = if (size.y <= 2560 && size.x >= 1440) {
                (size.y * 0.12).toInt()
            } else {
                (size.y * 0.097).toInt()
            }
            if (size.x <= 1080) {
                feature_view_pager.pageMargin = (padding / 5)
            }
        } else {
            padding = (size.y * 0.132).toInt()
            feature_view_pager.pageMargin = 0
        }

        // Runs after either branch, so on screens narrower than 1080 it overrides the zero margin
        // set for short screens.
        if (size.x < 1080) {
            feature_view_pager.pageMargin = (padding / 5)
        }
        feature_view_pager.setPadding(padding, 0, padding, 0)
    }

    private fun openWatchdog(bundle: Bundle? = null) {
        mixpanelRepository.trackSelectedProduct("Watchdog")
        setLastScreen(HomePagerAdapter.Feature.Watchdog)
        bottomNavManager.setupWatchdogBottomNav(bundle)
    }

    private fun openWatchdogAlerts(bundle: Bundle) {
        mixpanelRepository.trackSelectedProduct("Watchdog")
        setLastScreen(HomePagerAdapter.Feature.Watchdog)
        bundle.putBoolean(AppConstants.INTENT_WATCHDOG_ALERTS, true)
        bottomNavManager.setupWatchdogBottomNav(bundle)
    }

    private fun openMessenger(bundle: Bundle? = null) {
        mixpanelRepository.trackSelectedProduct("Messenger")
        setLastScreen(HomePagerAdapter.Feature.Messenger)
        // Clears every stacked fragment before launching the messenger. If entries existed, the
        // back-stack listener then sees an empty stack and runs setOnHomeScreen.
        supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        // Extras are copied only when a bundle was passed. Pager taps and the last-screen route
        // start the messenger without any extras.
        Intent(this, MessengerActivity::class.java).also { intent ->
            bundle?.let { intent.putExtras(it) }
            startActivity(intent)
            // Called right after startActivity so that it applies to this transition.
            overridePendingTransition(R.anim.zoom_in, R.anim.fade_out_slow)
        }
    }

    private fun openSearch() {
        mixpanelRepository.trackSelectedProduct("Stealth Search")
        setLastScreen(HomePagerAdapter.Feature.Search)
        // Uses the same container as settings, with zoom animations for entering and fading
        // animations for leaving.
        openFragment(StealthSearchFragment(), true, true, R.id.message_content, null,
            R.anim.zoom_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.zoom_out
        )
    }

    /**
     * Keeps the stored preference, the visible page and the restore index in agreement, so that a
     * later onStart or relaunch lands on the same feature.
     */
    private fun setLastScreen(feature: HomePagerAdapter.Feature) {
        preferencesPort.setLastScreen(feature.name)
        feature_view_pager.currentItem = feature.ordinal
        pagerIndex = feature.ordinal
    }

    private fun setOnHomeScreen() {
        unregisterKeyboardListener(home_activity_root)
        watchdog_bottom_nav.visibility = View.GONE
        // A chat or conversation launch keeps its stored last screen. Otherwise the stored screen
        // is cleared and a home-page view is tracked.
        if (intent?.extras?.get(AppConstants.INTENT_EXTRA_CONVERSATION_ID) == null
            && intent?.extras?.get(AppConstants.INTENT_NOTIFICATION_CHAT) == null) {
            preferencesPort.setLastScreen(null)
            mixpanelRepository.trackHomePage()
        }
    }

}
