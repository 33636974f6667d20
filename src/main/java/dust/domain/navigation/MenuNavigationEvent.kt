/*
 * Navigation events that switch the menu tab, each giving a tabId.
 */
package dust.domain.navigation

sealed class MenuNavigationEvent : NavigationEvent() {
    abstract val tabId: Int
}
