package chats

import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Screens

/**
 * The conversation jobs between the program's account and a second account, which the test drives
 * through the backend stand-in as its own device would (Peer), on a phone's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ConversationTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun prepare() = Screens.prepare()
    }

    /** Each test's account signs in anew: the sign-in stand-in's user outlives a test. */
    @Before
    @After
    fun signOut() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

    @Test
    fun composeAOneToOneChatAndExchangeEncryptedTexts() {
        val bob = Peer("bob1").connect()
        val a = Home.open("+15550100001", "alice1")
        Talk.compose(a, "bob1")
        Talk.send(a, "   ")
        Talk.send(a, "hello bob")
        val conversation = Talk.conversationOf(bob)
        Peer.waitFor { bob.messages(conversation).isNotEmpty() }
        assertEquals(listOf("hello bob"), bob.messages(conversation).map { bob.decrypt(it) })
        bob.send(conversation, "hi alice")
        Screens.until { "hi alice" in Talk.shownIfAny(a) }
        assertEquals(listOf("hi alice", "hello bob"), Talk.shown(a))
    }
}
