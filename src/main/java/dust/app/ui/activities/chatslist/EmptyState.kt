/*
 * Carries only a timeStamp; different timestamps make otherwise identical states unequal.
 */
package dust.app.ui.activities.chatslist

data class EmptyState(override val timeStamp: Long) : ChatsListState()
