/*
 * Menu navigation event that selects the tab with id 1.
 */
package dust.domain.navigation

object ChatListTabNavEvent : MenuNavigationEvent() {
    override val tabId: Int = 1
}
