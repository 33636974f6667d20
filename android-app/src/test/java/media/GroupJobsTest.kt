/*
 * Drives a group's settings screen and its add-people screen. The group is made from the chat list
 * with two connected peers, and the test checks what the screen shows against what the backend
 * reports to a peer. remote() writes key=value pairs to a temporary properties file, points a
 * system property at it, then fetches and activates, so one test's flags and limits apply. after()
 * activates an empty set of values, clears the property, and signs out. Each test also signs out
 * before it starts, so it opens the program with a new sign-in under its own names and phone
 * number.
 */
package media

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import chats.Home
import chats.Peer
import chats.Talk
import com.fenmetro.dust.ui.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.Screens
import java.io.File

/** A group the program's account made with two others (chats.Peer), its settings screen and the add-users screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GroupJobsTest {
    companion object {
        /**
         * Runs once for the class: the program's test environment is prepared, then any signed-in
         * account is signed out.
         */
        @BeforeClass @JvmStatic fun prepare() = Screens.prepare().also { MessageJobsTest.newInstall() }
    }

    /**
     * Remote Config's "server" answers with these values, fetched and made active as the process's
     * start does (the test JVM's process starts once, so its fetch is not repeated for each test).
     */
    private fun remote(vararg values: Pair<String, String>) {
        // Each pair becomes one "key=value" line. With no pairs the file is empty, which is how
        // after() resets the values.
        val file = File.createTempFile("remote", ".properties").apply { writeText(values.joinToString("\n") { it.first + "=" + it.second }) }
        System.setProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY, file.path)
        // The fetch comes after the property points at the file, so it reads this test's values.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /** Each test's account signs in anew: the sign-in stand-in's user outlives a test. */
    @Before fun before() = MessageJobsTest.newInstall()

    @After fun after() {
        // An empty set of values is activated before the property is cleared, so values from one
        // test do not carry into the next.
        remote()
        System.clearProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY)
        MessageJobsTest.newInstall()
    }

    /** The group's settings screen, opened from its conversation's header. */
    private fun group(me: String, phone: String, vararg others: Peer): Activity {
        // Signs in and picks every peer by username on the compose screen. Sending the first text
        // waits until its row says Sent or Read by. Only then is Chat info opened, and the Rename
        // entry showing marks the settings screen as loaded.
        val a = Home.open(phone, me)
        Talk.compose(a, *others.map { it.username }.toTypedArray())
        Talk.send(a, "hello group")
        Home.tap(a, "Chat info")
        Screens.until { Home.shows(a, "Rename") != null }
        return a
    }

    /**
     * Takes the peer's first conversation, so each peer is expected to be in only this group.
     */
    private fun conversation(peer: Peer) = JSONArray(peer.call("GET", "conversations", null)).getJSONObject(0)

    /**
     * The participants' usernames, in the order the backend returns them.
     */
    private fun members(peer: Peer) = conversation(peer).getJSONArray("participants").let { p -> (0 until p.length()).map { p.getJSONObject(it).getString("username") } }

    @Test
    fun groupSettingsShowMembersRenameAndLeave() {
        // With group_chat_enabled off, header_layout is expected to be absent, while the member
        // list, the count, rename and leave still work.
        remote("group_chat_enabled" to "false")
        val bob = Peer("bobs").connect()
        val carol = Peer("carols").connect()
        val a = group("alices", "+15550100071", bob, carol)
        Screens.until { Home.texts(Home.view(a, "recycler_view")).containsAll(listOf("alices", "bobs", "carols")) }
        // Three members out of a limit of 20. No group_max_participants_count is set in this test,
        // so 20 is the limit the screen shows here.
        assertEquals("3 / 20", (Home.view(a, "action_text") as android.widget.TextView).text.toString())
        assertNull(Home.find(a, "header_layout"))
        Home.tap(a, "Rename")
        Screens.until { Home.find(a, "entry_text") is EditText }
        val title = Home.view(a, "entry_text") as EditText
        // A title of only spaces is refused on the spot with "Enter a title.", before the real
        // title is saved.
        title.setText("  ")
        Home.tap(a, "Save")
        assertTrue(Home.texts(a.window.decorView).contains("Enter a title."))
        title.setText("Team")
        Home.tap(a, "Save")
        // The rename must reach both the backend's copy of the conversation and a
        // conversation_updated event on the peer's socket that carries the new title.
        Screens.until { conversation(carol).getString("title") == "Team" }
        Screens.until { carol.events.any { it.first == "conversation_updated" && (it.second as JSONObject).optString("title") == "Team" } }
        Screens.until { Home.shows(a, "Leave group") != null }
        Home.tap(a, "Leave group")
        // The leave is confirmed through the alert's positive button. The peer then sees two
        // members, and the program starts MainActivity, which is read from the next recorded
        // activity start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.until { members(bob).size == 2 }
        assertEquals(listOf("bobs", "carols"), members(bob))
        assertEquals(MainActivity::class.java.name, shadowOf(Screens.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefusedLeaveClosesItsProgressAndSaysSo() {
        val bob = Peer("bobr").connect()
        val carol = Peer("carolr").connect()
        val a = group("alicer", "+15550100075", bob, carol)
        // The account left on another of its devices, so the backend refuses this device's leave.
        Peer.rest(Peer.jwt(FirebaseAuth.getInstance().currentUser!!.uid), "POST", "conversations/leave/group", JSONObject().put("conversationId", conversation(bob).getString("id")))
        // The account has already left through the backend, so this leave is refused. The test
        // expects a "Something went wrong." toast and the latest dialog, the leave's progress, no
        // longer showing.
        Screens.until { Home.shows(a, "Leave group") != null }
        Home.tap(a, "Leave group")
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.until { ShadowToast.getTextOfLatestToast() == "Something went wrong." }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun addUsersToAGroupUpToTheRemoteLimit() {
        // This limit comes from the remote value, so after the group loads, the count reads "3 /
        // 5" in place of the default.
        remote("group_max_participants_count" to "5")
        val bob = Peer("boba").connect()
        val carol = Peer("carola").connect()
        val dave = Peer("davea").connect()
        val a = group("alicea", "+15550100072", bob, carol)
        Screens.until { (Home.view(a, "action_text") as android.widget.TextView).text.toString() == "3 / 5" }
        Home.tap(a, "Add people")
        Screens.until { Home.find(a, "input_field") != null }
        (Home.view(a, "input_field") as EditText).setText("davea")
        Screens.until { "davea" in Home.texts(Home.view(a, "chat_list")) }
        // The first tap selects the row and the second one deselects it. With no one picked, the
        // Add action is not shown. A third tap picks the row again, and the count then reads 4/5:
        // three members plus one picked.
        Talk.row(a, "davea", Home.view(a, "chat_list")).performClick()
        Talk.row(a, "davea", Home.view(a, "chat_list")).performClick()
        Screens.idle()
        assertNull(Home.shows(a, "Add"))
        Talk.row(a, "davea", Home.view(a, "chat_list")).performClick()
        Screens.idle()
        assertTrue(Home.texts(Screens.top(a)).contains("4/5"))
        Home.tap(a, "Add")
        // Once added, the new member sees four participants in creation order and receives
        // conversationCreated. The settings screen's count then moves to "4 / 5".
        Screens.until { members(dave).size == 4 }
        assertEquals(listOf("alicea", "boba", "carola", "davea"), members(dave))
        Screens.until { dave.events.any { it.first == "conversationCreated" } }
        Screens.until { (Home.view(a, "action_text") as android.widget.TextView).text.toString() == "4 / 5" }
    }
}
