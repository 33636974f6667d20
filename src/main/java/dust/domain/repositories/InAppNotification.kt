/*
 * Data for a notification shown in-app, with a mutable feedback flag.
 */
package dust.domain.repositories

data class InAppNotification(
        val userId: String?,
        val receivedTime: Long,
        val conversationId: String,
        val photoUrl: String?,
        val from: String?,
        var feedbackPerformed: Boolean = false
)
