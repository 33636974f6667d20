/*
 * Wraps one DeleteSelected payload as a SocketEvent subtype.
 */
package dust.domain

import dust.domain.data.DeleteSelected

class DeleteSelectedEvent(val deleteSelected: DeleteSelected): SocketEvent() {
}
