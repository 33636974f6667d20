package media

import app.e2ee.AesCrypto
import app.ui.Base64Codec
import chats.Peer
import org.json.JSONObject

/** What the second account's device does with a media message: fetches the upload and decrypts it with its keys. */
object Media {
    fun open(peer: Peer, message: JSONObject): ByteArray {
        val media = message.getJSONObject("mediaMetadata")
        val m = media.getJSONObject("metadata")
        val iv = Base64Codec.decode(m.getString("initializationVector"))
        val key = Base64Codec.decode(AesCrypto.helper.decryptAesToBase64(peer.secret(m), media.getString("encryptedAESKey"), iv))
        val upload = JSONObject(peer.call("GET", "messages/media/${media.getString("id")}/image", null)).getJSONObject("media")
        return Base64Codec.decode(AesCrypto.helper.decryptAesToBase64(key, upload.getString("content"), iv))
    }
}
