/*
 * Wraps one DeleteSingle payload as a SocketEvent subtype.
 */
package dust.domain

import dust.domain.data.DeleteSingle

class DeleteSingleEvent(val deleteSingle: DeleteSingle): SocketEvent() {
}
