package media

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import app.e2ee.AesCrypto
import app.ui.Base64Codec
import chats.Home
import chats.Peer
import chats.Talk
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.Screens
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID

/** What the conversation screen shows of what the other account (chats.Peer) sends: messages, reactions, a photo, a video. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ReceivedMessagesTest {
    companion object {
        @BeforeClass @JvmStatic fun prepare() = Screens.prepare()
    }

    /** Each test is a new install: no account is left signed in on the sign-in stand-in. */
    @Before fun signOut() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

    private fun list(a: Activity) = Home.view(a, "chat_screen_msg_recycler_view") as RecyclerView

    /**
     * The conversation's rows as its adapter binds them, newest first, each laid out at the list's
     * width: what the list shows, however much of it the screen has room for.
     */
    private fun rows(a: Activity): List<View> {
        val list = list(a)
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView.apply {
                measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                layout(0, 0, measuredWidth, measuredHeight)
            }
        }
    }

    /** The texts of the row that shows the text, or none. */
    private fun row(a: Activity, text: String): List<String> = rows(a).map { Home.texts(it) }.firstOrNull { it.contains(text) }.orEmpty()

    private fun react(peer: Peer, conversation: String, messageId: String, text: String) =
        peer.call("POST", "messages/reaction", JSONObject().put("conversationId", conversation).put("messageId", messageId)
            .put("senderDeviceId", peer.deviceId).put("reactionBundles", peer.bundles(conversation, text, "reactionPayload")))

    /** Two messages back to back both show; two reactions on them that arrive together each refresh their row. */
    @Test
    fun messagesAndReactionsArrivingTogetherAllShow() {
        val (a, bob) = Talk.chat("alicebb", "+15550100071", "bobbb")
        val conversation = Talk.conversationOf(bob)
        val first = bob.send(conversation, "first")
        val second = bob.send(conversation, "second")
        Screens.until { row(a, "first").isNotEmpty() && row(a, "second").isNotEmpty() }
        val refreshed = mutableSetOf<Int>()
        list(a).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { refreshed += -1 }
            override fun onItemRangeChanged(start: Int, count: Int) { refreshed += start until start + count }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) = onItemRangeChanged(start, count)
        })
        react(bob, conversation, first, "+1")
        react(bob, conversation, second, "wow")
        Screens.until { row(a, "first").contains("+1") && row(a, "second").contains("wow") }
        val texts = rows(a).map { Home.texts(it) }
        val reacted = listOf(texts.indexOfFirst { it.contains("first") }, texts.indexOfFirst { it.contains("second") })
        Screens.until { -1 in refreshed || refreshed.containsAll(reacted) }
    }

    @Test
    fun aReopenedChatShowsTheOtherAccountsReaction() {
        val (a, bob) = Talk.chat("alicerr", "+15550100072", "bobrr")
        val conversation = Talk.conversationOf(bob)
        Home.tap(a, "Back")
        Screens.until { Home.find(a, "chat_screen_msg_recycler_view") == null }
        react(bob, conversation, bob.messages(conversation).single().getString("id"), "wow")
        Talk.row(a, "bobrr", Home.view(a, "item_list")).performClick()
        Screens.until { Home.find(a, "chat_screen_msg_recycler_view") != null && row(a, "hello bobrr").contains("wow") }
    }

    /** A reaction in another conversation leaves the open one taking the messages that follow it. */
    @Test
    fun aReactionInAnotherChatLeavesTheOpenChatReceiving() {
        val aliceId = Screens.signedInAccount("+15550100083", "aliceoo")
        val carol = Peer("caroloo")
        val withCarol = carol.openChat(aliceId).getString("id")
        val ping = carol.send(withCarol, "ping")
        val (a, bob) = Talk.chat("aliceoo", "+15550100083", "boboo")
        react(carol, withCarol, ping, "wow")
        bob.send(Talk.conversationOf(bob), "after")
        Screens.until { row(a, "after").isNotEmpty() }
    }

    /** Native graphics, so that only a real thumbnail decodes (legacy graphics decode anything). */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVideoFromTheOtherAccountShowsItsThumbnailAndOpensDecrypted() {
        val (a, bob) = Talk.chat("alicevv", "+15550100073", "bobvv")
        val thumbnail = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF33AA55.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val video = ByteArray(3000) { (it * 7).toByte() }
        sendVideo(bob, Talk.conversationOf(bob), video, thumbnail)
        green(a).performClick()
        val player = Home.view(a, "chat_item_bubble_inline_video_player") as VideoView
        Screens.until { shadowOf(player).videoPath != null }
        assertArrayEquals(video, File(shadowOf(player).videoPath).readBytes())
    }

    /** A media row's image, its row bound again now and then until the image has loaded green (the test's photo or thumbnail). */
    private fun green(a: Activity): ImageView {
        var image: ImageView? = null
        var round = 0
        Screens.until {
            if (round++ % 20 == 0) image = rows(a).firstNotNullOfOrNull { Home.find(a, "image_view", it) as ImageView? }
            val shown = (image?.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
            shown != null && Color.green(shown) > 0x80 && Color.red(shown) < 0x80
        }
        return image!!
    }

    /** A photo that arrived (and was cached) shows again in its row once the conversation is reopened, and a tap opens it. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aReopenedChatShowsTheOtherAccountsPhotoAndOpensIt() {
        val (a, bob) = Talk.chat("alicepp", "+15550100074", "bobpp")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF33AA55.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        bob.sendMedia(Talk.conversationOf(bob), png, "image/png")
        green(a)
        Home.tap(a, "Back")
        Screens.until { Home.find(a, "chat_screen_msg_recycler_view") == null }
        Talk.row(a, "bobpp", Home.view(a, "item_list")).performClick()
        Screens.until { Home.find(a, "chat_screen_msg_recycler_view") != null }
        green(a).performClick()
        Screens.until { ((Home.find(a, "subsampling_image_view") as com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView?)?.sWidth ?: 0) == 6 }
    }

    /**
     * Sends a video as the program's upload makes it: the video encrypted under a new AES key and
     * uploaded, its JPEG thumbnail encrypted under the same key and uploaded after it, then the key
     * encrypted for each other device and signed over the video's ref, with the thumbnail's id.
     * The bundles are made by the peer's own (private) code, with its identity key.
     */
    private fun sendVideo(peer: Peer, conversation: String, video: ByteArray, thumbnail: ByteArray) {
        val key = AesCrypto.helper.randomBytes(32)
        val iv = AesCrypto.helper.randomBytes(16)
        fun upload(bytes: ByteArray, mimeType: String, type: String): JSONObject {
            val form = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("conversationId", conversation)
                .addFormDataPart("mimeType", mimeType).addFormDataPart("type", type)
                .addFormDataPart("media", type, AesCrypto.helper.encryptAes(key, bytes, iv).toRequestBody(mimeType.toMediaType())).build()
            val request = okhttp3.Request.Builder().url(System.getProperty("dust.api.url") + "messages/media").header("Authorization", "Bearer ${peer.token}").post(form).build()
            return JSONObject(okhttp3.OkHttpClient().newCall(request).execute().use { it.body!!.string() })
        }
        val uploaded = upload(video, "video/mp4", "video")
        val thumb = upload(thumbnail, "image/jpeg", "image")
        val ref = uploaded.getString("mediaRef")
        val methods = Peer::class.java.declaredMethods.onEach { it.isAccessible = true }
        val signature = methods.single { it.name == "sign" }.invoke(peer, ref)
        val bundles = methods.single { it.name == "bundles" && it.parameterTypes[2] == Function2::class.java }.invoke(peer, conversation, "mediaMetadata",
            { secret: ByteArray, metadata: JSONObject ->
                JSONObject().put("metadata", metadata.put("initializationVector", Base64Codec.encode(iv)).put("signature", signature))
                    .put("id", uploaded.getString("id")).put("ref", ref).put("mimeType", "video/mp4").put("encryptedAESKey", AesCrypto.helper.encryptAes(secret, key, iv))
                    .put("thumbnailMetadata", JSONObject().put("id", thumb.getString("id")).put("ref", "").put("mimeType", "image/jpeg"))
            }) as JSONArray
        peer.call("POST", "messages", JSONObject().put("id", UUID.randomUUID().toString()).put("conversationId", conversation).put("type", 0)
            .put("senderDeviceId", peer.deviceId).put("messageBundles", bundles).put("senderKeyId", ""))
    }
}
