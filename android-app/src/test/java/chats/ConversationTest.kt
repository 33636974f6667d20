package chats

import android.widget.EditText
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Screens
import java.util.concurrent.atomic.AtomicInteger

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

    /**
     * A text sent as the conversation opens stays and says Sent, also when the screen gets to it
     * only after the send was answered: the main thread is held until the backend has the text and
     * the program's background tasks are done, as on a busy phone.
     */
    @Test
    fun aTextSentWhileTheScreenIsBusyStaysAndSaysSent() {
        val bob = Peer("bob2")
        val a = Home.open("+15550100002", "alice2")
        Talk.compose(a, "bob2")
        Screens.until { Home.find(a, "empty_msg_list_text") != null }
        val running = AtomicInteger()
        RxJavaPlugins.setScheduleHandler { task -> Runnable { running.incrementAndGet(); try { task.run() } finally { running.decrementAndGet() } } }
        try {
            (Home.view(a, "view_message_input") as EditText).setText("first")
            check(Home.shows(a, "Send")!!.performClick())
            val conversation = Talk.conversationOf(bob)
            Peer.waitFor { bob.messages(conversation).isNotEmpty() && running.get() == 0 }
        } finally {
            RxJavaPlugins.setScheduleHandler(null)
        }
        Screens.until { Talk.rowTexts(a, "first").any { it.startsWith("Sent") } }
    }
}
