/*
 * SocketEvent carrying one matched Contact; toString prints only its contactName.
 */
package dust.domain

import dust.domain.data.Contact

class ContactMatchedEvent(val contact: Contact): SocketEvent() {
    override fun toString(): String {
        return "${contact.contactName}"
    }
}
