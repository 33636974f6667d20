/*
 * Wraps one DeleteExpired payload as a SocketEvent subtype.
 */
package dust.domain

import dust.domain.data.DeleteExpired

class DeleteExpiredEvent(val deleteExpired: DeleteExpired): SocketEvent() {
}
