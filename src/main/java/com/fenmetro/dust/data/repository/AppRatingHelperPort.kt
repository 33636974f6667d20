package com.fenmetro.dust.data.repository

/**
 * Contains logic to derive the current app version. We also need to provide
 * logic on handling what to do when the user wants to rate the application on the app store.
 */
interface AppRatingHelperPort {
    fun versionName(): String

    fun rateOnAppStore()

    fun showRatingPrompt()

    /**
     * The rating prompt is only shown while this returns true.
     */
    fun isChatsTabVisible(): Boolean
}
