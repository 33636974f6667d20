/*
 * Wraps one DeleteAll payload as a SocketEvent subtype.
 */
package dust.domain

import dust.domain.data.DeleteAll

class DeleteAllEvent(val deleteAll: DeleteAll): SocketEvent() {
}
