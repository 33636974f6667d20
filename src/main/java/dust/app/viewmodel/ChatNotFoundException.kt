/*
 * Runtime exception that ChatListViewModel logs when removeChat finds no chat.
 */
package dust.app.viewmodel

internal class ChatNotFoundException(message: String) : RuntimeException(message)
