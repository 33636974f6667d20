package dust.domain.repositories

/**
 * Platform hooks the rating flow needs: tab visibility, version name, and both prompts.
 */
interface AppRatingHelperPort {
    fun isChatsTabVisible(): Boolean
    fun versionName(): String
    fun showRatingPrompt()
    fun rateOnAppStore()
}
