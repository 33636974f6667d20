/*
 * Lists three message kinds that differ in how a date goes with them.
 */
package dust.domain.data

enum class MessageType {
    MESSAGE_WITH_DATE,
    MESSAGE_WITH_DATE_LESS_ONE_HOUR,
    MESSAGE_WITHOUT_DATE
}
