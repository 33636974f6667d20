/*
 * Decides when to show the app-rating prompt. Each value pushed into actionStream is debounced for
 * two seconds before maybeShowRating runs. That check stops if the prompt was already seen or the
 * user has rated, stops while the sent-message count is below the remote-config limit, and shows
 * the prompt only when the chats tab is visible. incrementMessagesCount raises the count one step
 * at a time up to the limit. The count and prompt-seen keys are scoped to version name plus
 * logged-in account, so a new version starts over, while the has-rated key is per account only.
 */
package dust.domain.repositories

import com.jakewharton.rxrelay2.BehaviorRelay

import dust.domain.AccountStorePort
import dust.domain.RemoteConfigPort
import dust.domain.SharedPreferenceHelper

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppRatingRepository @Inject constructor(
    private val preferences: SharedPreferenceHelper,
    private val accountStore: AccountStorePort,
    remoteConfigPort: RemoteConfigPort,
    private val appRatingHelperPort: AppRatingHelperPort,
    private val mixpanelRepository: MixpanelRepository
) {

    /**
     * The limit is read once when the repository is built, and later remote config changes are not
     * seen here.
     */
    val messageCountLimit = remoteConfigPort.appRatingMessageCountLimit

    /**
     * Only the timing of emissions matters, because the Boolean value itself is never read.
     */
    val actionStream: BehaviorRelay<Boolean> = BehaviorRelay.create()

    init {
        // A burst of emissions less than two seconds apart results in only one rating check.
        actionStream
            .debounce(2, TimeUnit.SECONDS)
            .doOnNext {
                maybeShowRating()
            }.subscribe()
    }

    private fun maybeShowRating() {
        if (hasSeenRatingsDialog() || hasRated()) {
            return
        }

        // With a limit of 5, a count of 4 returns here, while a count of 5 goes on to the
        // visibility check.
        if (getMessageCount() < messageCountLimit) {
            return
        }

        // Show rating
        if (appRatingHelperPort.isChatsTabVisible()) {
            showRatingPrompt()
        }
    }

    private fun showRatingPrompt() {
        // Marking the prompt as seen first stops later debounced checks from showing it again, and
        // also freezes the message count.
        setUserHasSeenRatingPrompt()
        mixpanelRepository.trackRatingPromptShown()
        appRatingHelperPort.showRatingPrompt()
    }

    fun incrementMessagesCount() {
        // Don't increment the count if we've shown the popup
        if (hasSeenRatingsDialog()) return

        // Don't increment the count if we've hit the limit
        val count = getMessageCount()
        // The count is capped at the limit, so with a limit of 5 a count of 5 stays at 5.
        if (count >= messageCountLimit) return

        val newCount = count + 1
        preferences.setPreference(getMessageCountKey(), newCount)
    }

    /**
     * Keys take the form <versionName>_<accountId>_..., so they change whenever the version or the
     * logged-in account changes.
     */
    private fun getVersionedPrefix() =
        "${appRatingHelperPort.versionName()}_${accountStore.loggedInAccountId}"

    private fun getMessageCountKey() =
        "${getVersionedPrefix()}_APPRATING_SENT_MESSAGES_COUNT"

    private fun getRatingPromptShownKey() =
        "${getVersionedPrefix()}_HAS_SEEN_RATING_PROMPT"

    private fun getHasRatedKey() =
        "${accountStore.loggedInAccountId}_HAS_RATED"

    private fun getMessageCount() =
        preferences.getInt(getMessageCountKey())

    private fun hasSeenRatingsDialog(): Boolean {
        return preferences.getBoolean(getRatingPromptShownKey(), false)
    }

    private fun setUserHasSeenRatingPrompt() {
        preferences.setPreference(getRatingPromptShownKey(), true)
    }

    fun dismissRatingPopup() {
        mixpanelRepository.trackDeniedRatingApp()
    }

    fun dismissFeedbackPopup() {
        mixpanelRepository.trackDeniedFeedbackPrompt()
    }

    fun onLeftFeedback() {
        mixpanelRepository.trackAcceptedFeedbackPrompt()
    }

    fun rateOnAppStore() {
        appRatingHelperPort.rateOnAppStore()

        // Stash whether a user has rated, etc.
        setHasRated(true)
        mixpanelRepository.trackAcceptedRatingApp()
    }

    /**
     * This key has no version prefix, so once the user has rated, the prompt is suppressed in all
     * later versions for that account.
     */
    private fun hasRated(): Boolean = preferences.getBoolean(getHasRatedKey())

    private fun setHasRated(hasRated: Boolean) {
        preferences.setPreference(getHasRatedKey(), hasRated)
    }

    fun sentToFeedbackPrompt() {
        mixpanelRepository.trackSentToFeedbackPrompt()
    }

    fun sentToRatingPrompt() {
        mixpanelRepository.trackSentToRatingPrompt()
    }
}
