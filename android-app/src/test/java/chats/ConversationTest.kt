package chats

import android.widget.EditText
import com.fenmetro.dust.component.DustAndroidApp
import io.reactivex.plugins.RxJavaPlugins
import io.socket.client.Manager
import io.socket.client.Socket
import org.json.JSONObject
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

    /**
     * The connection drops and the socket client connects again by itself: the program authorizes
     * the new connection, so the other account sees it online again and its texts arrive live.
     */
    @Test
    fun textsStillArriveAfterTheConnectionDropsAndReturns() {
        val (a, bob) = Talk.chat("alice3", "+15550100003", "bob3")
        val conversation = Talk.conversationOf(bob)
        bob.send(conversation, "before")
        Screens.until { "before" in Talk.shownIfAny(a) }
        bob.emit("join", conversation)
        val port = DustAndroidApp.getInstance()!!.get()!!.socketPort
        val socket = port.javaClass.getDeclaredField("socket").apply { isAccessible = true }.get(port) as Socket
        val engine = Manager::class.java.getDeclaredField("engine").apply { isAccessible = true }.get(socket.io())
        (engine as io.socket.engineio.client.Socket).close()
        Screens.until { bob.events.any { it.first == "onPresence" && (it.second as JSONObject).getString("status") == "online" } }
        bob.send(conversation, "after")
        Screens.until { "after" in Talk.shownIfAny(a) }
    }
}
