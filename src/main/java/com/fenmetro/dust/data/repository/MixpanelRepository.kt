/*
 * Funnels analytics calls from screens into two private helpers. Page-view methods pass a fixed
 * page-name constant to trackPage. Event methods pass an event-name constant to trackEvent,
 * sometimes with a flat array of property key and value strings. All names and keys come from the
 * private companion, so callers supply only property values. The class is an injected singleton
 * built with preferences, an account store and a Context; the Context is a plain constructor
 * parameter, not a stored property.
 */
package com.fenmetro.dust.data.repository

import android.content.Context
import dust.domain.AccountStorePort
import com.fenmetro.dust.utils.SharedPreferenceHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MixpanelRepository @Inject constructor(
    private val preferences: SharedPreferenceHelper,
    private val accountStore: AccountStorePort,
    context: Context
) {
    /**
     * Event names and property keys as literal strings. The companion is private, so these values
     * are reachable only through this class's methods. Changing a value changes the string handed
     * to the helpers at every call site that uses it.
     */
    private companion object {
        public const val EVENT_CREATE_CHAT = "Create Default Chat"
        public const val EVENT_SHARE_INVITE = "Share Invite"
        public const val EVENT_STEALTH_SEARCH = "Stealth Search"
        public const val EVENT_SELECTED_PRODUCT = "Selected Product"
        public const val EVENT_WATCHDOG_SEARCHED = "Watchdog Searched"
        public const val EVENT_WATCHDOG_RETRY = "Watchdog Retry"
        public const val EVENT_WATCHDOG_ERROR = "Watchdog Error"
        public const val EVENT_BREACHES_FOUND = "Breaches Found"
        public const val EVENT_NO_BREACHES_FOUND = "No Breaches Found"
        const val EVENT_TRY_ANOTHER_EMAIL = "Try Another Email"
        const val EVENT_PROTECT_A_FRIEND = "Protect a Friend"
        const val EVENT_WHAT_CAN_YOU_DO = "What Can You Do?"
        public const val EVENT_WATCHDOG_UPGRADE_SCREEN = "Watchdog Upgrade Screen Shown"
        public const val EVENT_WATCHDOG_ALERTS_TAPPED = "Tapped Watchdog Alerts"
        public const val EVENT_WATCHDOG_MONTHLY_TAPPED = "Tapped Watchdog Monthly"
        public const val EVENT_WATCHDOG_YEARLY_TAPPED = "Tapped Watchdog Yearly"
        public const val EVENT_WATCHDOG_UPGRADE_SUCCESS = "Watchdog Upgrade Success"
        public const val EVENT_WATCHDOG_SETTINGS_TAPPED = "Tapped Watchdog Settings"
        public const val EVENT_WATCHDOG_SHARED = "Shared Watchdog Pro"

        // Events
        const val EVENT_PAGE_VIEW = "Page View"
        const val EVENT_BUTTON_CLICK = "Button Click"
        const val EVENT_SIGN_UP = "Sign Up"

        // Common
        const val PAGE_NAME = "Page Name"
        const val SOURCE = "Source"
        const val BUTTON_NAME = "Button Name"
        const val PAGE_VIEW_COUNT = "Page View Count"

        /**
         * Page-name values passed to trackPage. Their case styles differ: lower snake case for
         * most, but title case for HOME_SETTINGS and MESSENGER_PROFILE.
         */
        const val HOME = "home"
        const val SINGLE_CHAT = "single_chat"
        const val CONVERSATION_ID = "ConversationId"


        const val WELCOME = "welcome"
        const val SIGN_UP_PHONE = "sign_up_phone"
        const val SIGN_UP_VERIFY = "sign_up_verify"
        const val CHOOSE_USERNAME = "choose_username"
        const val NOTIFICATIONS_POPUP = "notifications_popup"
        const val SIGN_UP_SYNC = "sign_up_sync"
        const val HOME_SETTINGS = "Settings"
        const val MESSENGER_PROFILE = "Profile"

        // Invite tracking
        const val EVENT_INVITE_NON_DUST_USER = "Invite Non Dust User"
        const val EVENT_INVITE_DYNAMIC_LINK = "Dynamic Link Used"

        // In App Rating
        const val EVENT_RATING_PROMPT_SHOWN = "Rating Prompt Shown"
        const val EVENT_SENT_TO_RATING_PROMPT = "Sent to Rating Prompt"
        const val EVENT_SENT_TO_FEEDBACK_PROMPT = "Sent to Feedback Prompt"
        const val EVENT_ACCEPTED_RATING_APP = "Accepted Rating App"
        const val EVENT_DENIED_RATING_APP = "Denied Rating App"
        const val EVENT_ACCEPTED_FEEDBACK_PROMPT = "Accepted Feedback Prompt"
        const val EVENT_DENIED_FEEDBACK_PROMPT = "Denied Feedback Prompt"

        // Delete Message
        const val EVENT_DELETE_MESSAGE = "Delete Message"

        // Group Chat
        const val EVENT_CREATE_GROUP_CHAT = "Create Group Chat"
        const val GROUP_CHAT = "group_chat"

        // Sync Contacts
        const val EVENT_SYNC_CONTACTS = "Sync Contacts"

        // Sent Messages Count
        const val EVENT_SENT_MESSAGE_COUNT = "Sent Message Count"
        const val SENT_MESSAGES_COUNT = "Sent Messages Count"
        /**
         * Camel-case key kept apart from SENT_MESSAGES_COUNT above, which has the same words in
         * title case; the two are not interchangeable.
         */
        const val PREF_SENT_MESSAGES_COUNT = "sentMessagesCount"

        const val FIRST_TIME_SINGLE_CHAT = "firstTimeSingleChat"
        const val FIRST_TIME_GROUP_CHAT = "firstTimeGroupChat"
    }

    /**
     * Each page method is a one-line delegate: trackHomePage sends "home" and
     * trackHomeSettingsPage sends "Settings" as the page name.
     */
    fun trackHomePage() = trackPage(HOME)

    fun trackWelcomePage() = trackPage(WELCOME)

    fun trackPhoneNumberPage() = trackPage(SIGN_UP_PHONE)

    fun trackVerificationCodePage() = trackPage(SIGN_UP_VERIFY)

    fun trackChooseUsernamePage() = trackPage(CHOOSE_USERNAME)

    fun trackNotificationsPopup() = trackPage(NOTIFICATIONS_POPUP)

    fun trackSyncContactsPopup() = trackPage(SIGN_UP_SYNC)

    fun trackHomeSettingsPage() = trackPage(HOME_SETTINGS)

    fun trackMessengerProfilePage() = trackPage(MESSENGER_PROFILE)

    fun disableTracking() {
    }

    fun enableTracking() {
    }

    fun trackInviteNonDustUser() = trackEvent(EVENT_INVITE_NON_DUST_USER)

    /**
     * The count is turned into text because properties is Array<String>; 42 contacts become the
     * pair "No Of Uploaded Contacts", "42".
     */
    fun trackSyncedContacts(contactsCount: Int) =
        trackEvent(EVENT_SYNC_CONTACTS, arrayOf("No Of Uploaded Contacts", contactsCount.toString()))

    fun trackRatingPromptShown() = trackEvent(EVENT_RATING_PROMPT_SHOWN)

    fun trackSentToRatingPrompt() = trackEvent(EVENT_SENT_TO_RATING_PROMPT)

    fun trackSentToFeedbackPrompt() = trackEvent(EVENT_SENT_TO_FEEDBACK_PROMPT)

    fun trackAcceptedRatingApp() = trackEvent(EVENT_ACCEPTED_RATING_APP)

    fun trackDeniedRatingApp() = trackEvent(EVENT_DENIED_RATING_APP)

    fun trackAcceptedFeedbackPrompt() = trackEvent(EVENT_ACCEPTED_FEEDBACK_PROMPT)

    fun trackDeniedFeedbackPrompt() = trackEvent(EVENT_DENIED_FEEDBACK_PROMPT)

    fun incrementMessagesCount() {
    }

    fun trackDeletedUser() = Unit

    fun trackCompletedSignUp() = Unit

    fun trackShareInvite() = trackEvent(EVENT_SHARE_INVITE)

    fun trackStealthSearch() = trackEvent(EVENT_STEALTH_SEARCH)

    fun trackSelectedProduct(product: String) =
        trackEvent(EVENT_SELECTED_PRODUCT, arrayOf("Product Name", product))

    fun trackWatchdogSearched() = trackEvent(EVENT_WATCHDOG_SEARCHED)

    fun trackWatchdogRetry() = trackEvent(EVENT_WATCHDOG_RETRY)

    /**
     * The breach count already arrives as a String and is passed unchanged under the camel-case
     * key "breachesCount", unlike the title-case keys used elsewhere.
     */
    fun trackBreachesFound(breaches: String) =
        trackEvent(EVENT_BREACHES_FOUND, arrayOf("breachesCount", breaches))

    fun trackNoBreachesFound() = trackEvent(EVENT_NO_BREACHES_FOUND)

    fun trackTryAnotherEmail() = trackEvent(EVENT_TRY_ANOTHER_EMAIL)

    fun trackProtectAFriend() = trackEvent(EVENT_PROTECT_A_FRIEND)

    fun trackWhatCanYouDo() = trackEvent(EVENT_WHAT_CAN_YOU_DO)

    /**
     * Reuses the shared SOURCE key, so the pair is "Source" followed by whatever source the caller
     * names.
     */
    fun trackWatchdogUpgradeScreen(source: String) =
        trackEvent(EVENT_WATCHDOG_UPGRADE_SCREEN, arrayOf(SOURCE, source))

    fun trackTappedWatchdogAlerts() = trackEvent(EVENT_WATCHDOG_ALERTS_TAPPED)

    fun trackTappedWatchdogMonthly() = trackEvent(EVENT_WATCHDOG_MONTHLY_TAPPED)

    fun trackTappedWatchdogYearly() = trackEvent(EVENT_WATCHDOG_YEARLY_TAPPED)

    fun trackWatchdogUpgradeSuccess() = trackEvent(EVENT_WATCHDOG_UPGRADE_SUCCESS)

    /**
     * Boolean.toString gives "true" or "false", so a premium user yields the pair "isPremium",
     * "true".
     */
    fun trackTappedWatchdogSettings(isPremium: Boolean) =
        trackEvent(
            EVENT_WATCHDOG_SETTINGS_TAPPED,
            arrayOf("isPremium", isPremium.toString())
        )

    fun trackSharedWatchdogPro() = trackEvent(EVENT_WATCHDOG_SHARED)

    fun logout() {
    }

    fun signIn() {
    }

    fun signUp() {
    }

    fun trackCreateChat(conversationId: String?) {
    }

    fun trackCreateGroupChat(conversationId: String?, participantCount: Int) {
    }

    fun trackDeleteMessage(conversationId: String?, deletedMessagesCount: Int) {
    }

    /**
     * Shared sink for events. properties defaults to null for events with no attributes. Every
     * caller in this class that passes it builds exactly one key followed by its value. The
     * suppression silences the IDE inspection that flags a parameter receiving the same value at
     * every call site.
     */
    @Suppress("SameParameterValue")
    private fun trackEvent(eventName: String, properties: Array<String>? = null) {
    }

    private fun trackSentMessages(count: Int) {
    }

    /**
     * Every caller in this class passes one of the page-name constants, never a caller-supplied
     * string.
     */
    private fun trackPage(pageName: String) {
    }

    private fun trackButton(buttonName: String) {
    }

    /**
     * The expression body evaluates to Unit, so both arguments are accepted and nothing is passed
     * on to trackEvent.
     */
    fun trackDynamicLinkInvite(inviterId: String?, source: String) = Unit

    fun trackWatchdogError(error: String?, code: String?) = Unit

    fun trackFirstTimeSingleChat() = Unit

    fun trackFirstTimeGroupChat() = Unit
}
