/*
 * Presence record: an id, a status string and a Long timestamp.
 */
package dust.domain.data

class EndpointPresence(val id : String, val status : String, val ts : Long)
