/*
 * SocketEvent carrying the raw JSONArray of socket arguments, not parsed here.
 */
package dust.domain

import org.json.JSONArray

class OnMessageEvent(val args: JSONArray) : SocketEvent()
