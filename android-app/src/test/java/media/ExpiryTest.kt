package media

import chats.Peer
import chats.Talk
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Screens

/** Message expiry, against a backend stand-in of its own whose messages live six seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ExpiryTest {
    companion object {
        private lateinit var restoreBackend: () -> Unit

        @BeforeClass @JvmStatic fun prepare() {
            Screens.prepare()
            MessageJobsTest.newInstall()
            restoreBackend = Screens.ownBackend("dust.server.messageLifetimeMs" to "6000")
        }

        @AfterClass @JvmStatic fun restore() {
            restoreBackend()
            MessageJobsTest.newInstall()
        }
    }

    /** The account signs in anew: the sign-in stand-in's user outlives a test. */
    @Before fun signOut() = MessageJobsTest.newInstall()

    @Test
    fun aMessageExpiresOnBothSides() {
        val bob = Peer("bobe").connect()
        val uid = Screens.signedInAccount("+15550100065", "alicee")
        Screens.click(Screens.launch(), "Skip")
        val a = Screens.follow()!!
        Talk.compose(a, "bobe")
        Talk.send(a, "gone soon")
        assertEquals(listOf("gone soon"), Talk.shown(a))
        Screens.until { bob.events.any { it.first == "expired_message" } }
        assertEquals(emptyList<JSONObject>(), bob.messages(Talk.conversationOf(bob)))
        // The emptied conversation shows its empty view in place of the list.
        Screens.until { chats.Home.find(a, "chat_screen_msg_recycler_view") == null }
        chats.Home.view(a, "empty_msg_list_wrapper")
        assertTrue("No messages yet" in chats.Home.texts(a.window.decorView))
    }
}
