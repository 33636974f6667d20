/*
 * Wraps the repository's message-queue handling as a no-argument function value.
 */
package com.fenmetro.dust.data.repository

internal class HandleMessageQueueAction(private val repository: DustMessagesRepository) :
    () -> Unit {

    override fun invoke() = repository.handleMessageQueue()
}
