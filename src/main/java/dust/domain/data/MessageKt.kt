package dust.domain.data

// Adds the status at the first entry that is not a read status of the same account
fun MutableList<MessageStatus>.addStatus(status: MessageStatus) {
    // An empty list, or one holding only this account's read statuses, gets nothing added.
    // Returning right after add ends the iteration.
    map {
        if (it.state != Message.State.read) {
            add(status)
            return
        } else if (it.state == Message.State.read && it.accountId != status.accountId) {
            add(status)
            return
        }
    }
}
