/*
 * Gives the app one injectable entry point for analytics calls. Most public methods pick a fixed
 * name and hand it to one of two private helpers. Page methods pass a page-name constant to
 * trackPage. Action methods pass an event-name constant to trackEvent, with at most one key and
 * value pair built from their argument. The companion holds every name and key as a string
 * constant, so the values there decide what each call reports, whatever the methods are called.
 */
package dust.domain.repositories

import android.content.Context

import dust.domain.AccountStorePort
import dust.domain.SharedPreferenceHelper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MixpanelRepository @Inject constructor(
        private val preferences: SharedPreferenceHelper,
        private val accountStore: AccountStorePort,
        context: Context
) {

  fun incrementMessagesCount() {}
  fun enableTracking() {}
  fun disableTracking() {}
  fun signUp() {}
  fun signIn() {}
  fun logout() {}

  fun trackDeleteMessage(conversationId: String?, deletedMessagesCount: Int) {}
  fun trackDeletedUser() {}
  fun trackCompletedSignUp() {}
  fun trackDynamicLinkInvite(inviterId: String?, source: String) {}
  fun trackFirstTimeSingleChat() {}
  fun trackFirstTimeGroupChat() {}
  fun trackCreateChat(conversationId: String?) {}
  fun trackCreateGroupChat(conversationId: String?, participantCount: Int) {}

  /**
   * Each page method below only selects a page constant, so trackHomePage reports "home" while
   * trackHomeSettingsPage reports "Settings".
   */
  fun trackHomePage() = trackPage(HOME)
  fun trackWelcomePage() = trackPage(WELCOME)
  fun trackPhoneNumberPage() = trackPage(SIGN_UP_PHONE)
  fun trackVerificationCodePage() = trackPage(SIGN_UP_VERIFY)
  fun trackChooseUsernamePage() = trackPage(CHOOSE_USERNAME)
  fun trackNotificationsPopup() = trackPage(NOTIFICATIONS_POPUP)
  /**
   * The sync contacts popup reports the sign-up sync page name, "sign_up_sync", not a
   * popup-specific one.
   */
  fun trackSyncContactsPopup() = trackPage(SIGN_UP_SYNC)
  fun trackHomeSettingsPage() = trackPage(HOME_SETTINGS)
  fun trackMessengerProfilePage() = trackPage(MESSENGER_PROFILE)

  /**
   * Event methods pass one event constant and, when a value belongs with it, a two-element array
   * laid out as key then value; without a value the properties stay null.
   */
  fun trackInviteNonDustUser() = trackEvent(EVENT_INVITE_NON_DUST_USER)
  /**
   * The count is turned into its decimal string, so 12 uploaded contacts gives the pair "No Of
   * Uploaded Contacts" and "12".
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
  fun trackShareInvite() = trackEvent(EVENT_SHARE_INVITE)
  fun trackStealthSearch() = trackEvent(EVENT_STEALTH_SEARCH)
  /**
   * The product name goes through unchanged under the key "Product Name".
   */
  fun trackSelectedProduct(product: String) = trackEvent(EVENT_SELECTED_PRODUCT, arrayOf("Product Name", product))

  fun trackWatchdogError(error: String?, code: String?) {}

  fun trackWatchdogSearched() = trackEvent(EVENT_WATCHDOG_SEARCHED)
  fun trackWatchdogRetry() = trackEvent(EVENT_WATCHDOG_RETRY)
  /**
   * The breach count arrives already as a String and is passed as given under "breachesCount",
   * with no formatting here.
   */
  fun trackBreachesFound(breaches: String) = trackEvent(EVENT_BREACHES_FOUND, arrayOf("breachesCount", breaches))
  fun trackNoBreachesFound() = trackEvent(EVENT_NO_BREACHES_FOUND)
  fun trackTryAnotherEmail() = trackEvent(EVENT_TRY_ANOTHER_EMAIL)
  fun trackProtectAFriend() = trackEvent(EVENT_PROTECT_A_FRIEND)
  fun trackWhatCanYouDo() = trackEvent(EVENT_WHAT_CAN_YOU_DO)
  /**
   * Uses the shared SOURCE key, so the pair reads "Source" followed by the caller's source string.
   */
  fun trackWatchdogUpgradeScreen(source: String) = trackEvent(EVENT_WATCHDOG_UPGRADE_SCREEN, arrayOf(SOURCE, source))
  fun trackTappedWatchdogAlerts() = trackEvent(EVENT_WATCHDOG_ALERTS_TAPPED)
  fun trackTappedWatchdogMonthly() = trackEvent(EVENT_WATCHDOG_MONTHLY_TAPPED)
  fun trackTappedWatchdogYearly() = trackEvent(EVENT_WATCHDOG_YEARLY_TAPPED)
  fun trackWatchdogUpgradeSuccess() = trackEvent(EVENT_WATCHDOG_UPGRADE_SUCCESS)
  /**
   * The flag becomes "true" or "false" under the key "isPremium".
   */
  fun trackTappedWatchdogSettings(isPremium: Boolean) = trackEvent(EVENT_WATCHDOG_SETTINGS_TAPPED, arrayOf("isPremium", isPremium.toString()))
  fun trackSharedWatchdogPro() = trackEvent(EVENT_WATCHDOG_SHARED)

  /**
   * Receives only the page-name constants chosen by the page methods above.
   */
  private fun trackPage(pageName: String) {}

  /**
   * Properties form a flat array in which each key is followed by its value; every caller in this
   * class passes either null or exactly one pair.
   */
  private fun trackEvent(eventName: String, properties: Array<String>? = null) {}

  private fun trackButton(buttonName: String) {}

  private fun trackSentMessages(count: Int) {}

  /**
   * Renaming a constant is safe, but changing a value changes the name or key that trackPage and
   * trackEvent receive.
   */
  private companion object {
    const val EVENT_SIGN_UP = "Sign Up"
    const val EVENT_SENT_MESSAGE_COUNT = "Sent Message Count"
    const val EVENT_PAGE_VIEW = "Page View"
    const val EVENT_BUTTON_CLICK = "Button Click"
    const val EVENT_INVITE_NON_DUST_USER = "Invite Non Dust User"
    const val EVENT_SYNC_CONTACTS = "Sync Contacts"
    const val EVENT_RATING_PROMPT_SHOWN = "Rating Prompt Shown"
    const val EVENT_SENT_TO_RATING_PROMPT = "Sent to Rating Prompt"
    const val EVENT_ACCEPTED_RATING_APP = "Accepted Rating App"
    const val EVENT_DENIED_RATING_APP = "Denied Rating App"
    const val EVENT_SENT_TO_FEEDBACK_PROMPT = "Sent to Feedback Prompt"
    const val EVENT_ACCEPTED_FEEDBACK_PROMPT = "Accepted Feedback Prompt"
    const val EVENT_DENIED_FEEDBACK_PROMPT = "Denied Feedback Prompt"
    const val EVENT_SHARE_INVITE = "Share Invite"
    const val EVENT_DELETE_MESSAGE = "Delete Message"
    const val EVENT_INVITE_DYNAMIC_LINK = "Dynamic Link Used"
    const val EVENT_CREATE_CHAT = "Create Default Chat"
    const val EVENT_CREATE_GROUP_CHAT = "Create Group Chat"

    const val EVENT_STEALTH_SEARCH = "Stealth Search"
    const val EVENT_SELECTED_PRODUCT = "Selected Product"

    const val EVENT_WATCHDOG_SEARCHED = "Watchdog Searched"
    const val EVENT_WATCHDOG_RETRY = "Watchdog Retry"
    const val EVENT_BREACHES_FOUND = "Breaches Found"
    const val EVENT_NO_BREACHES_FOUND = "No Breaches Found"
    const val EVENT_TRY_ANOTHER_EMAIL = "Try Another Email"
    const val EVENT_PROTECT_A_FRIEND = "Protect a Friend"
    const val EVENT_WHAT_CAN_YOU_DO = "What Can You Do?"
    const val EVENT_WATCHDOG_ALERTS_TAPPED = "Tapped Watchdog Alerts"
    const val EVENT_WATCHDOG_MONTHLY_TAPPED = "Tapped Watchdog Monthly"
    const val EVENT_WATCHDOG_YEARLY_TAPPED = "Tapped Watchdog Yearly"
    const val EVENT_WATCHDOG_UPGRADE_SCREEN = "Watchdog Upgrade Screen Shown"
    const val EVENT_WATCHDOG_UPGRADE_SUCCESS = "Watchdog Upgrade Success"
    const val EVENT_WATCHDOG_SETTINGS_TAPPED = "Tapped Watchdog Settings"
    const val EVENT_WATCHDOG_SHARED = "Shared Watchdog Pro"
    const val EVENT_WATCHDOG_ERROR = "Watchdog Error"

    const val PAGE_NAME = "Page Name"
    const val BUTTON_NAME = "Button Name"
    const val SOURCE = "Source"


    const val PAGE_VIEW_COUNT = "Page View Count"
    const val SENT_MESSAGES_COUNT = "Sent Messages Count"

    /**
     * HOME_SETTINGS and MESSENGER_PROFILE hold title-case values, unlike the snake_case values
     * around them; trackPage gets the values, not the constant names.
     */
    const val HOME = "home"
    const val WELCOME = "welcome"
    const val CHOOSE_USERNAME = "choose_username"
    const val SIGN_UP_PHONE = "sign_up_phone"
    const val SIGN_UP_VERIFY = "sign_up_verify"
    const val NOTIFICATIONS_POPUP = "notifications_popup"
    const val SIGN_UP_SYNC = "sign_up_sync"
    const val HOME_SETTINGS = "Settings"

    const val MESSENGER_PROFILE = "Profile"

    const val SINGLE_CHAT = "single_chat"
    const val GROUP_CHAT = "group_chat"
    const val FIRST_TIME_GROUP_CHAT = "firstTimeGroupChat"
    const val FIRST_TIME_SINGLE_CHAT = "firstTimeSingleChat"
    const val CONVERSATION_ID = "ConversationId"
    const val PREF_SENT_MESSAGES_COUNT = "sentMessagesCount"
  }
}
