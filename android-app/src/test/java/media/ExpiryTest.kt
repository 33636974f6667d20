package media

import chats.Peer
import chats.Talk
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Screens
import stubs.server.BackendServer

/** Message expiry, against a backend stand-in of its own whose messages live six seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class ExpiryTest {
    companion object {
        private lateinit var server: BackendServer
        private val shared = HashMap<String, String>()

        @BeforeClass @JvmStatic fun prepare() {
            Screens.prepare()
            MessageJobsTest.newInstall()
            System.setProperty("dust.server.messageLifetimeMs", "6000")
            server = BackendServer.start(0, 0)
            System.clearProperty("dust.server.messageLifetimeMs")
            for ((k, v) in listOf("dust.api.url" to server.apiUrl(), "dust.socket.url" to server.socketUrl())) {
                shared[k] = System.getProperty(k)
                System.setProperty(k, v)
            }
        }

        @AfterClass @JvmStatic fun restore() {
            shared.forEach { (k, v) -> System.setProperty(k, v) }
            server.stop()
            MessageJobsTest.newInstall()
        }
    }

    @Test
    fun aMessageExpiresOnBothSides() {
        val bob = Peer("bobe").connect()
        val uid = Screens.signedInAccount("+15550100065", "alicee")
        // The account, known to the shared stand-in, is made on this one too, as its sign-up did.
        (java.net.URL(server.apiUrl() + "accounts/$uid").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer " + Peer.jwt(uid))
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(JSONObject().put("username", "alicee").put("phone", "+15550100065").toString().toByteArray()) }
            check(responseCode < 400)
        }
        Screens.click(Screens.launch(), "Skip")
        val a = Screens.follow()!!
        Talk.compose(a, "bobe")
        Talk.send(a, "gone soon")
        assertEquals(listOf("gone soon"), Talk.shown(a))
        Thread.sleep(7000)
        Screens.idle(8)
        assertTrue(bob.events.any { it.first == "expired_message" })
        assertEquals(emptyList<JSONObject>(), bob.messages(Talk.conversationOf(bob)))
        // The emptied conversation shows its empty view in place of the list.
        assertNull(chats.Home.find(a, "chat_screen_msg_recycler_view"))
        chats.Home.view(a, "empty_msg_list_wrapper")
    }
}
