/*
 * Event without a payload. When the adapter sees one, it clears its authorizing and authorized
 * flags.
 */
package dust.domain

class SocketUnauthorizedEvent : SocketEvent()
