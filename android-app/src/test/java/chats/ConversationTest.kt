package chats

import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Screens

/**
 * The conversation jobs between the program's account and a second account, which the test drives
 * through the backend stand-in as its own device would (Peer). A tall screen, so the conversation
 * screen's list gets room beside its other views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class ConversationTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun prepare() = Screens.prepare()
    }

    @Test
    fun composeAOneToOneChatAndExchangeEncryptedTexts() {
        val bob = Peer("bob1").connect()
        val a = Home.open("+15550100001", "alice1")
        Talk.compose(a, "bob1")
        Talk.send(a, "   ")
        Talk.send(a, "hello bob")
        val conversation = Talk.conversationOf(bob)
        assertEquals(listOf("hello bob"), bob.messages(conversation).map { bob.decrypt(it) })
        bob.send(conversation, "hi alice")
        Screens.idle(8)
        assertEquals(listOf("hi alice", "hello bob"), Talk.shown(a))
    }
}
