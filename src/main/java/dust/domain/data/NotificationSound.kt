/*
 * Holds a selectable notification sound type, which is DEFAULT when no type is passed.
 */
package dust.domain.data

data class NotificationSound(
    var type: Type = Type.DEFAULT
) {

    enum class Type {
        DEFAULT,
        SYSTEM,
        PIANO,
        ALERT,
        DING,
    }
}
