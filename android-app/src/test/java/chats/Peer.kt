package chats

import app.e2ee.AesCrypto
import app.ui.Base64Codec
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.whispersystems.curve25519.Curve25519
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The other account, on its own device: it talks to the backend stand-in over REST and Socket.IO
 * as the program does, with its own key bundle, and encrypts and decrypts the way the program's
 * E2EE code does (Curve25519 agreement, AES from app.e2ee.AesCrypto, identity-key signatures).
 */
class Peer(val username: String) {
    val id: String = UUID.randomUUID().toString().replace("-", "").take(28)
    val token: String = jwt(id)
    private val curve = Curve25519.getInstance("best")
    private val identity = curve.generateKeyPair()
    private val keys = HashMap<String, ByteArray>()
    lateinit var deviceId: String
    /** Socket events received, as (name, first argument). */
    val events = CopyOnWriteArrayList<Pair<String, Any?>>()
    private var socket: Socket? = null

    init {
        call("POST", "accounts/$id", JSONObject().put("username", username).put("phone", "+1555" + (1000000..9999999).random()))
        uploadBundle(5)
    }

    /** Uploads a fresh key bundle with n message keys, as the app does at launch. */
    fun uploadBundle(n: Int) {
        fun record(): JSONObject {
            val pair = curve.generateKeyPair()
            val keyId = UUID.randomUUID().toString()
            keys[keyId] = pair.privateKey
            return JSONObject().put("id", keyId).put("key", Base64Codec.encode(pair.publicKey))
        }
        val bundle = JSONObject().put("deviceUuid", "peer-$id").put("publicIdentityKey", Base64Codec.encode(identity.publicKey))
            .put("backupKeyRecord", record()).put("messageKeyRecords", JSONArray().apply { repeat(n) { put(record()) } })
        deviceId = JSONObject(call("POST", "keys/keybundle/upload", JSONObject().put("accountId", id).put("e2eeKeyBundle", bundle))).getString("deviceId")
    }

    fun connect(): Peer {
        val s = IO.socket(System.getProperty("dust.socket.url"), IO.Options().apply { transports = arrayOf("websocket") })
        for (name in listOf("authorized", "onMessage", "conversationCreated", "conversation_updated", "start_typing", "stop_typing",
                "message_read", "onPresence", "onReaction", "deleted_all", "deleted_selected", "expired_message")) {
            s.on(name) { args -> events += name to args.firstOrNull() }
        }
        s.on(Socket.EVENT_CONNECT) { s.emit("authorize", JSONObject().put("Authorization", "Bearer $token")) }
        s.connect()
        socket = s
        waitFor { events.any { it.first == "authorized" } }
        return this
    }

    fun emit(event: String, arg: Any) { socket!!.emit(event, arg) }

    fun disconnect() { socket?.disconnect() }

    fun openChat(vararg others: String): JSONObject =
        JSONObject(call("POST", "conversations", JSONObject().put("participantIds", JSONArray(others.toList()))))

    /** Sends text to every other device in the conversation, encrypted for each. */
    fun send(conversationId: String, text: String): String {
        val messageId = UUID.randomUUID().toString()
        call("POST", "messages", JSONObject().put("id", messageId).put("conversationId", conversationId).put("type", 0)
            .put("senderDeviceId", deviceId).put("messageBundles", bundles(conversationId, text, "messagePayload")).put("senderKeyId", ""))
        return messageId
    }

    /** The text encrypted for each other device in the conversation, as the bundles' payloads under that name. */
    fun bundles(conversationId: String, text: String, payloadName: String): JSONArray = bundles(conversationId, payloadName) { secret, metadata ->
        val iv = AesCrypto.helper.randomBytes(16)
        val cipher = AesCrypto.helper.encryptAes(secret, text.toByteArray(), iv)
        JSONObject().put("metadata", metadata.put("initializationVector", Base64Codec.encode(iv)).put("signature", sign(cipher))).put("content", cipher)
    }

    /**
     * Sends a photo or video as the program's upload does: the file encrypted under a new AES key
     * and uploaded, then that key encrypted for each other device, signed over the media's ref.
     */
    fun sendMedia(conversationId: String, bytes: ByteArray, mimeType: String): String {
        val key = AesCrypto.helper.randomBytes(32)
        val iv = AesCrypto.helper.randomBytes(16)
        val type = if (mimeType.contains("video")) "video" else "image"
        val form = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("conversationId", conversationId)
            .addFormDataPart("mimeType", mimeType).addFormDataPart("type", type)
            .addFormDataPart("media", type, AesCrypto.helper.encryptAes(key, bytes, iv).toRequestBody(mimeType.toMediaType())).build()
        val request = okhttp3.Request.Builder().url(System.getProperty("dust.api.url") + "messages/media").header("Authorization", "Bearer $token").post(form).build()
        val upload = JSONObject(okhttp3.OkHttpClient().newCall(request).execute().use { it.body!!.string() })
        val ref = upload.getString("mediaRef")
        val bundles = bundles(conversationId, "mediaMetadata") { secret, metadata ->
            JSONObject().put("metadata", metadata.put("initializationVector", Base64Codec.encode(iv)).put("signature", sign(ref)))
                .put("id", upload.getString("id")).put("ref", ref).put("mimeType", mimeType).put("encryptedAESKey", AesCrypto.helper.encryptAes(secret, key, iv))
        }
        val messageId = UUID.randomUUID().toString()
        call("POST", "messages", JSONObject().put("id", messageId).put("conversationId", conversationId).put("type", 0)
            .put("senderDeviceId", deviceId).put("messageBundles", bundles).put("senderKeyId", ""))
        return messageId
    }

    private fun sign(text: String): String = Base64Codec.encode(curve.calculateSignature(identity.privateKey, text.toByteArray()))

    /** One bundle for each other device in the conversation: the payload made with the secret shared with its message key. */
    private fun bundles(conversationId: String, payloadName: String, payload: (ByteArray, JSONObject) -> JSONObject): JSONArray {
        val bundles = JSONArray()
        for (k in objects(JSONArray(call("GET", "keys/keybundles?conversationId=$conversationId", null)))) {
            if (k.getString("accountId") == id) continue
            val record = k.getJSONObject("messageKeyRecord")
            val own = curve.generateKeyPair()
            val secret = curve.calculateAgreement(Base64Codec.decode(record.getString("key")), own.privateKey)
            val metadata = JSONObject().put("isInitiation", true).put("isEncrypted", true)
                .put("publicKey", Base64Codec.encode(own.publicKey)).put("recipientKeyId", record.getString("id"))
            bundles.put(JSONObject().put("accountId", k.getString("accountId")).put("deviceId", k.getString("deviceId"))
                .put(payloadName, payload(secret, metadata)))
        }
        return bundles
    }

    /** The conversation's messages addressed to this device, newest first, as (id, text or null). */
    fun messages(conversationId: String): List<JSONObject> =
        objects(JSONArray(call("GET", "messages/$conversationId?deviceId=$deviceId&pageSize=50", null)))

    fun decrypt(message: JSONObject): String {
        val payload = message.getJSONObject("messagePayload")
        val m = payload.getJSONObject("metadata")
        return AesCrypto.helper.decryptAes(secret(m), payload.getString("content"), Base64Codec.decode(m.getString("initializationVector")))
    }

    /** The secret this device shares with a sender, from the metadata of what it sent here. */
    fun secret(m: JSONObject): ByteArray =
        curve.calculateAgreement(Base64Codec.decode(m.getString("publicKey")), keys.getValue(m.getString("recipientKeyId")))

    fun call(method: String, path: String, body: JSONObject?): String = rest(token, method, path, body)

    companion object {
        fun jwt(uid: String): String {
            fun b64(s: String) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray())
            return b64("""{"alg":"none","typ":"JWT"}""") + "." + b64(JSONObject().put("sub", uid).put("user_id", uid).toString()) + "."
        }

        /** A REST call to the backend stand-in as the account whose ID token this is. */
        fun rest(token: String, method: String, path: String, body: JSONObject?): String {
            val c = URL(System.getProperty("dust.api.url") + path).openConnection() as HttpURLConnection
            c.requestMethod = method
            c.setRequestProperty("Authorization", "Bearer $token")
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val ok = c.responseCode < 400
            val text = (if (ok) c.inputStream else c.errorStream).use { it.readBytes().toString(Charsets.UTF_8) }
            check(ok) { "$method $path: ${c.responseCode} $text" }
            return text
        }

        fun objects(a: JSONArray) = (0 until a.length()).map { a.getJSONObject(it) }

        fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(50)
            }
        }
    }
}
