/*
 * SocketEvent with no payload, a marker of its own kind.
 */
package dust.domain

class ContactMatchingCompleteEvent: SocketEvent() {
}
