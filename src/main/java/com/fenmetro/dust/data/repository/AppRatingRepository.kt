/*
 * Decides when to show the rate-this-app prompt, based on a count of sent messages stored in
 * preferences for each version and account. Each value pushed to actionStream schedules a check
 * after two quiet seconds. The prompt appears only if it has not been seen, the user has not
 * rated, the count has reached the limit read from remote config at construction, and the chats
 * tab is visible. Showing the prompt stores the seen flag first, so later checks stop. The
 * remaining methods forward user responses to analytics, and rateOnAppStore also stores the
 * has-rated flag.
 */
package com.fenmetro.dust.data.repository

import com.jakewharton.rxrelay2.BehaviorRelay
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import dust.domain.AccountStorePort
import com.fenmetro.dust.utils.SharedPreferenceHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * This repository handles the tracking for when to show the "Rate this app" dialog.
 */
@Singleton
class AppRatingRepository @Inject constructor(
    private val preferences: SharedPreferenceHelper,
    private val accountStore: AccountStorePort,
    remoteConfigPort: RemoteConfigPort,
    private val appRatingHelperPort: AppRatingHelperPort,
    private val mixpanelRepository: MixpanelRepository
) {

    val messageCountLimit = remoteConfigPort.appRatingMessageCountLimit

    val actionStream = BehaviorRelay.create<Boolean>()

    init {
        // Bursts of events collapse into one check. Three pushes within two seconds run
        // maybeShowRating once, two seconds after the last push.
        actionStream
            .debounce(2, TimeUnit.SECONDS)
            .doOnNext { maybeShowRating() }
            .subscribe()
    }

    private fun maybeShowRating() {
        if (!hasSeenRatingsDialog() && !hasRated() && messageCount >= messageCountLimit && appRatingHelperPort.isChatsTabVisible()) {
            showRatingPrompt()
        }
    }

    private fun showRatingPrompt() {
        setUserHasSeenRatingPrompt()
        mixpanelRepository.trackRatingPromptShown()
        appRatingHelperPort.showRatingPrompt()
    }

    /**
     * The count stops at the limit and stops changing once the prompt has been seen. With a limit
     * of 10, a stored 9 becomes 10, and further calls return early.
     */
    fun incrementMessagesCount() {
        if (hasSeenRatingsDialog()) return
        var messageCount = this.messageCount
        if (messageCount >= messageCountLimit) return
        messageCount += 1
        preferences.setPreference(getMessageCountKey(), messageCount)
    }

    /**
     * Combines the version name and the account id, so the count and the seen flag start over for
     * each new version or account. For example, keys for version 3.0 and account 42 start with
     * "3.0_42_". The has-rated key uses only the account id, so it persists across upgrades.
     */
    private val versionedPrefix
        get() = appRatingHelperPort.versionName() + "_" + accountStore.loggedInAccountId

    private fun getMessageCountKey() = "${versionedPrefix}_APPRATING_SENT_MESSAGES_COUNT"

    private fun getRatingPromptShownKey() = "${versionedPrefix}_HAS_SEEN_RATING_PROMPT"

    private fun getHasRatedKey() = "${accountStore.loggedInAccountId}_HAS_RATED"

    private val messageCount
        get() = preferences.getInt(getMessageCountKey())

    private fun hasSeenRatingsDialog() = preferences.getBoolean(getRatingPromptShownKey(), false)

    private fun setUserHasSeenRatingPrompt() =
        preferences.setPreference(getRatingPromptShownKey(), true)

    fun dismissRatingPopup() = mixpanelRepository.trackDeniedRatingApp()

    fun dismissFeedbackPopup() = mixpanelRepository.trackDeniedFeedbackPrompt()

    fun onLeftFeedback() = mixpanelRepository.trackAcceptedFeedbackPrompt()

    fun rateOnAppStore() {
        appRatingHelperPort.rateOnAppStore()
        setHasRated(true)
        mixpanelRepository.trackAcceptedRatingApp()
    }

    private fun hasRated() = preferences.getBoolean(getHasRatedKey())
    private fun setHasRated(boolean: Boolean) = preferences.setPreference(getHasRatedKey(), boolean)

    fun sentToFeedbackPrompt() = mixpanelRepository.trackSentToFeedbackPrompt()

    fun sentToRatingPrompt() = mixpanelRepository.trackSentToRatingPrompt()

}
