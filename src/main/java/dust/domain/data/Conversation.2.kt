package dust.domain.data

/**
 * Arguments are positional, so their order must match Chat's constructor; swapped values of the
 * same type still compile.
 */
fun Conversation.toChat(): Chat {
    return Chat(
        conversationId,
        accountId,
        title,
        photoURL,
        isMuted,
        count,
        updatedDate,
        type,
        otherAccountId,
        missedMessage,
        subtitle
    )
}
