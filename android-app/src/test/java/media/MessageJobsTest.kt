/*
 * Tests the conversation screen's jobs beyond plain text: media, receipts, typing, presence,
 * deletion, reactions and sync, plus the refill of message keys. Each runs between the program's
 * signed-in account and a Peer connected to the backend. Most tests start from Talk.chat, which
 * opens a conversation and sends a first text. They then act on the screen and check the peer's
 * events and REST answers, or have the peer act and check the screen. newInstall signs out of
 * Firebase Auth and runs before the class, around each test and after the class; the other test
 * classes call it too. gallery() and pick() share the attach flow: tile 1 leads to the system
 * chooser, and tile 0 leads to the camera.
 */
package media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chats.Home
import chats.Peer
import chats.Talk
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Screens
import java.io.File

/** The conversation screen's jobs beyond text, and the refill of message keys, between the program's account and a second one (chats.Peer). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MessageJobsTest {
    companion object {
        /**
         * Runs once for the class: the environment is prepared, then any account left signed in is
         * signed out.
         */
        @BeforeClass @JvmStatic fun prepare() = Screens.prepare().also { newInstall() }

        /** Each test is a new install: no account is left signed in on the sign-in stand-in when the next program starts. */
        @AfterClass @JvmStatic fun newInstall() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
    }

    /**
     * Both annotations apply, so the sign-out runs on both sides of every test.
     */
    @Before @After fun signOut() = newInstall()

    /** The gallery's tile at that place, once the gallery shows it. */
    private fun gallery(a: Activity, tile: Int) {
        Home.tap(a, "Attach")
        // Waits until the list has more than tile children, so getChildAt(tile) exists. While the
        // list is not shown, its count is taken as zero.
        Screens.until { ((Home.find(a, "image_screen_uris_list") as RecyclerView?)?.childCount ?: 0) > tile }
        (Home.view(a, "image_screen_uris_list") as RecyclerView).getChildAt(tile).performClick()
    }

    /** A photo from the gallery's picker: the picker's answer, then a tap on the preview sends it. */
    private fun pick(a: Activity, uri: Uri) {
        // The image permission is granted first, so the gallery opens without a permission
        // request.
        shadowOf(Screens.app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        gallery(a, 1)
        // Each call removes one recorded start. Starts are skipped until the chooser, and the
        // picked URI is then delivered as the chooser's OK result.
        var asked = shadowOf(a).nextStartedActivityForResult
        while (asked.intent.action != Intent.ACTION_CHOOSER) asked = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(uri))
        Screens.idle()
    }

    @Test
    fun aPhotoFromTheGalleryReachesTheOtherAccountEncrypted() {
        val (a, bob) = Talk.chat("alicep", "+15550100061", "bobp")
        val conversation = Talk.conversationOf(bob)
        // A URI with nothing behind it must bring up "Error opening file", with the text input
        // hidden until Keyboard is tapped.
        pick(a, Uri.parse("content://nothing"))
        Screens.until { Home.texts(a.window.decorView).contains("Error opening file") }
        assertTrue(Home.find(a, "view_message_input") == null)
        Home.tap(a, "Keyboard")
        assertTrue(Home.find(a, "view_message_input") != null)
        // A 4x4 solid PNG is written to the cache so that Uri.fromFile can be read back, and its
        // bytes can be compared with what the peer decrypts.
        val png = File(Screens.app.cacheDir, "photo.png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(a, Uri.fromFile(png))
        Screens.until { Home.shows(a, "Send photo") != null }
        Home.tap(a, "Send photo")
        // Re-queried on each call. Messages whose mediaMetadata is null, such as the first text,
        // are dropped.
        fun media() = bob.messages(conversation).filter { !it.isNull("mediaMetadata") }
        Screens.until { media().isNotEmpty() }
        val media = media()
        assertEquals(1, media.size)
        assertEquals("image/png", media[0].getJSONObject("mediaMetadata").getString("mimeType"))
        // Media.open fetches the upload and decrypts it with the peer's keys. It must give back
        // the file's exact bytes.
        assertArrayEquals(png.readBytes(), Media.open(bob, media[0]))
        // With camera and microphone already granted, tile 0 opens the capture screen without
        // asking.
        shadowOf(Screens.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        gallery(a, 0)
        Screens.until { (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it is app.blast.CaptureFragment } }
    }

    /** The camera tile asks for camera and microphone; once they are granted, the capture screen opens. */
    @Test
    fun theCameraOpensOnceItsPermissionsAreGranted() {
        val (a, _) = Talk.chat("alicec", "+15550100068", "bobc")
        shadowOf(Screens.app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        gallery(a, 0)
        // Without those grants, tile 0 asks for camera then microphone. The test grants both and
        // reports 0, PERMISSION_GRANTED, for each to the activity.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        shadowOf(Screens.app).grantPermissions(*asked.requestedPermissions)
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, 0))
        Screens.until { (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it is app.blast.CaptureFragment } }
    }

    @Test
    fun typingReadReceiptsAndPresenceGoBothWays() {
        val (a, bob) = Talk.chat("alicet", "+15550100062", "bobt")
        val conversation = Talk.conversationOf(bob)
        val title = Home.view(a, "app_bar_title") as TextView
        // The title reads "online" while the peer's socket is connected, and "offline" after it
        // disconnects at the end.
        Screens.until { title.text.toString() == "online" }
        // single() checks that the backend holds exactly the first text. The peer's
        // message_reading event for it must turn its row to "Read by everyone".
        Peer.waitFor { bob.messages(conversation).isNotEmpty() }
        val mine = bob.messages(conversation).single()
        bob.emit("message_reading", JSONObject().put("messageId", mine.getString("id")).put("conversationId", conversation))
        Screens.until { Talk.rowTexts(a, "hello bobt").any { it.startsWith("Read by everyone") } }
        (Home.view(a, "view_message_input") as EditText).setText("typ")
        // Typing in the input must send start_typing for this conversation to the peer. The peer's
        // own start_typing must then turn the title to "typing".
        Screens.until { bob.events.any { it.first == "start_typing" && (it.second as JSONObject).getString("conversationId") == conversation } }
        bob.emit("start_typing", JSONObject().put("type", "Default").put("conversationId", conversation))
        Screens.until { title.text.toString() == "typing" }
        bob.send(conversation, "read this")
        Screens.until { "read this" in Talk.shownIfAny(a) }
        (Home.view(a, "chat_screen_msg_recycler_view") as RecyclerView).scrollBy(0, 1)
        Screens.until { bob.events.any { it.first == "message_read" } }
        assertEquals(1, bob.events.count { it.first == "message_read" })
        bob.disconnect()
        Screens.until { title.text.toString() == "offline" }
    }

    @Test
    fun deleteSelectedMessagesThenTheWholeChat() {
        val (a, bob) = Talk.chat("aliced", "+15550100063", "bobd")
        // Before any selection, the "Delete all messages" action is not shown.
        assertTrue(Home.shows(a, "Delete all messages") == null)
        val conversation = Talk.conversationOf(bob)
        bob.send(conversation, "second")
        Screens.until { "second" in Talk.shownIfAny(a) }
        val list = Home.view(a, "chat_screen_msg_recycler_view") as RecyclerView
        // Finds a part of a row by its id name, within the row that shows the text.
        fun part(text: String, name: String) = Talk.row(a, text, list).findViewById<android.view.View>(a.resources.getIdentifier(name, "id", a.packageName))
        Home.tap(a, "Select messages")
        // Deleting with nothing selected must send no deleted_selected event within four idle
        // passes.
        Home.tap(a, "Delete selected")
        Screens.idle(4)
        assertTrue(bob.events.none { it.first == "deleted_selected" })
        Home.tap(a, "Done")
        assertTrue(Home.shows(a, "Select messages") != null)
        // A long click starts selection, and the checkbox picks the message. After the delete, the
        // row says "Deleted", the peer gets deleted_selected, and the backend keeps only the first
        // text, which the peer can still decrypt.
        part("second", "messageText").performLongClick()
        Screens.idle()
        part("second", "checkbox").performClick()
        Home.tap(a, "Delete selected")
        Screens.until { "Deleted" in Talk.rowTexts(a, "second") }
        Screens.until { bob.events.any { it.first == "deleted_selected" } }
        Screens.until { bob.messages(conversation).size == 1 }
        Screens.until { Home.shows(a, "Select messages") != null }
        assertEquals(listOf("hello bobd"), bob.messages(conversation).map { bob.decrypt(it) })
        part("hello bobd", "messageText").performLongClick()
        Screens.idle()
        part("hello bobd", "checkbox").performClick()
        // Clear chat, then Delete all messages, must leave the one remaining message with status
        // "deleted". Afterwards Select messages still turns selection on, as Done showing proves.
        Home.tap(a, "Clear chat")
        Home.tap(a, "Delete all messages")
        Screens.until { bob.events.any { it.first == "deleted_all" } }
        Screens.until { bob.messages(conversation).all { it.getString("status") == "deleted" } }
        assertEquals(listOf("deleted"), bob.messages(conversation).map { it.getString("status") })
        Screens.until { Home.shows(a, "Select messages") != null }
        Home.tap(a, "Select messages")
        assertTrue(Home.shows(a, "Done") != null)
    }

    @Test
    fun reactionsFromTheOtherAccountShowOnTheMessage() {
        val (a, bob) = Talk.chat("alicer", "+15550100064", "bobr")
        val conversation = Talk.conversationOf(bob)
        // The id of the first text, the only message so far.
        val mine = bob.messages(conversation).single().getString("id")
        // Each reaction is posted with bundles the peer seals for the conversation. The second
        // one, "wow", replaces "+1" on the row.
        fun react(text: String) = bob.call("POST", "messages/reaction", JSONObject().put("conversationId", conversation).put("messageId", mine)
            .put("senderDeviceId", bob.deviceId).put("reactionBundles", bob.bundles(conversation, text, "reactionPayload")))
        react("+1")
        react("wow")
        Screens.until { "wow" in Talk.rowTexts(a, "hello bobr") }
        val list = Home.view(a, "chat_screen_msg_recycler_view")
        val shown = Home.texts(Talk.row(a, "hello bobr", list))
        assertTrue(shown.contains("wow"))
        assertTrue(!shown.contains("+1"))
        val reactions = Talk.row(a, "hello bobr", list).findViewById<android.view.View>(a.resources.getIdentifier("reactionsView", "id", a.packageName))
        val t = android.os.SystemClock.uptimeMillis()
        // An ACTION_UP at (1, 1) on the reactions view opens a dialog listing the reactions, with
        // "wow" first.
        reactions.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        Screens.idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("wow", dialog.listView.adapter.getItem(0))
        // Deleting the peer's reaction for the message removes "wow" from the row.
        bob.call("DELETE", "messages/reaction/$conversation/$mine", null)
        Screens.until { "wow" !in Talk.rowTexts(a, "hello bobr") }
    }

    /** Native graphics, so that only a real photo decodes (legacy graphics decode anything). */
    @Test @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aPhotoFromTheOtherAccountIsDownloadedDecryptedAndShown() {
        // A 6x4 PNG is sent by the peer. The photo must be downloaded, decrypted and decoded:
        // sWidth stays 0 until the decode finishes, and the 6x4 size must match the bytes sent.
        val (a, bob) = Talk.chat("alicem", "+15550100065", "bobm")
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFCC3333.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        bob.sendMedia(Talk.conversationOf(bob), png, "image/png")
        Screens.until { Home.find(a, "chat_screen_msg_recycler_view")?.let { Home.find(a, "image_view", it) } != null }
        Home.view(a, "image_view", Home.view(a, "chat_screen_msg_recycler_view")).performClick()
        Screens.until { ((Home.find(a, "subsampling_image_view") as com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView?)?.sWidth ?: 0) > 0 }
        val shown = Home.view(a, "subsampling_image_view") as com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
        assertEquals("6x4", "${shown.sWidth}x${shown.sHeight}")
        Home.tap(a, "Close preview")
        assertTrue(Home.find(a, "subsampling_image_view") == null)
    }

    /** Sync chats has the chat list (under the conversation) load its chats; back on it, the chat is listed. */
    @Test
    fun syncChatsFromAConversationThenBackToTheChatList() {
        val (a, _) = Talk.chat("alicey", "+15550100067", "boby")
        // Sync chats is tapped inside the conversation. After Back, the chat list must list the
        // peer by name.
        Home.tap(a, "Sync chats")
        Home.tap(a, "Back")
        Screens.until { "boby" in Talk.chats(a) }
    }

    /** A sign-out keeps the stored key bundle, so signing in again starts the key manager with it. */
    @Test
    fun messageKeysRunningLowAreRefilledWhenTheAccountSignsInAgain() {
        // The peer's repeated fetches of the account's key bundle, eleven here with the first one
        // read for its identity key, are expected to make the backend report shouldUpload.
        val a = Home.open("+15550100066", "alicek")
        val me = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        val bob = Peer("bobk")
        val conversation = bob.openChat(me).getString("id")
        fun mine() = Peer.objects(JSONArray(bob.call("GET", "keys/keybundles?conversationId=$conversation", null))).single { it.getString("accountId") == me }
        fun low() = JSONObject(Peer.rest(Peer.jwt(me), "GET", "keys/messagekeys/should/upload/$me", null)).getBoolean("shouldUpload")
        val identity = mine().getString("publicIdentityKey")
        repeat(10) { mine() }
        assertTrue(low())
        // The profile, its cover and the address text lead to a dialog whose positive button signs
        // the account out. The wait then confirms that no user is left.
        Home.click(a, "profile")
        Home.click(a, "profileCover")
        Home.click(a, "addressText")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.until { com.google.firebase.auth.FirebaseAuth.getInstance().currentUser == null }
        // Signing in again must refill the keys until shouldUpload is false, and the identity key
        // must stay the same, since the stored bundle is reused.
        Home.open("+15550100066", "alicek")
        Screens.until { !low() }
        assertEquals(identity, mine().getString("publicIdentityKey"))
    }

    /** A text sealed with one of the account's message keys before they were refilled still opens after the refill. */
    @Test
    fun aTextToAMessageKeyFromBeforeTheRefillStillOpens() {
        val a = Home.open("+15550100082", "aliceo")
        val me = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        val bob = Peer("bobo")
        val conversation = bob.openChat(me).getString("id")
        fun low() = JSONObject(Peer.rest(Peer.jwt(me), "GET", "keys/messagekeys/should/upload/$me", null)).getBoolean("shouldUpload")
        // The peer fetches bundles until the backend reports the account as low on keys.
        while (!low()) bob.call("GET", "keys/keybundles?conversationId=$conversation", null)
        Home.click(a, "profile")
        Home.click(a, "profileCover")
        Home.click(a, "addressText")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.until { com.google.firebase.auth.FirebaseAuth.getInstance().currentUser == null }
        // Sent while the account is signed out, so the text is sealed to a key from before the
        // refill.
        bob.send(conversation, "sealed before the refill")
        val b = Home.open("+15550100082", "aliceo")
        // Waits for the refill and for the chat to be listed, then opens it. The text must still
        // decrypt.
        Screens.until { !low() && "bobo" in Talk.chats(b) }
        Talk.row(b, "bobo", Home.view(b, "item_list")).performClick()
        Screens.until { "sealed before the refill" in Talk.shownIfAny(b) }
    }
}
