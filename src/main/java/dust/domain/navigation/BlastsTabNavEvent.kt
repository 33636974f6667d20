/*
 * Menu navigation event that selects the tab with id 2.
 */
package dust.domain.navigation

object BlastsTabNavEvent : MenuNavigationEvent() {
    override val tabId: Int = 2
}
