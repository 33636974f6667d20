/*
 * Menu navigation event that selects the tab with id 3.
 */
package dust.domain.navigation

object SettingsTabNavEvent : MenuNavigationEvent() {
    override val tabId: Int = 3
}
