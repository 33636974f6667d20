/*
 * Menu navigation event that selects the tab with id 0.
 */
package dust.domain.navigation

object PeopleTabNavEvent : MenuNavigationEvent() {
    override val tabId: Int = 0
}
