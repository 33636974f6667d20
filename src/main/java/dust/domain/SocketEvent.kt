/*
 * Base for socket events; subclasses that are not data classes print only their runtime class.
 */
package dust.domain

abstract class SocketEvent {
    override fun toString(): String {
        return javaClass.toString()
    }
}
