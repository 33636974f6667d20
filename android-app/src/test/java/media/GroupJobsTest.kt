package media

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import chats.Home
import chats.Peer
import chats.Talk
import com.fenmetro.dust.ui.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import start.Screens
import java.io.File

/** A group the program's account made with two others (chats.Peer), its settings screen and the add-users screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class GroupJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun prepare() = Screens.prepare().also { MessageJobsTest.newInstall() }
    }

    /**
     * Remote Config's "server" answers with these values, fetched and made active as the process's
     * start does (the test JVM's process starts once, so its fetch is not repeated for each test).
     */
    private fun remote(vararg values: Pair<String, String>) {
        val file = File.createTempFile("remote", ".properties").apply { writeText(values.joinToString("\n") { it.first + "=" + it.second }) }
        System.setProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY, file.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @After fun after() {
        remote()
        System.clearProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY)
        MessageJobsTest.newInstall()
    }

    /** The group's settings screen, opened from its conversation's header. */
    private fun group(me: String, phone: String, vararg others: Peer): Activity {
        val a = Home.open(phone, me)
        Talk.compose(a, *others.map { it.username }.toTypedArray())
        Talk.send(a, "hello group")
        Home.click(a, "chat_avatar")
        Screens.idle(6)
        return a
    }

    private fun conversation(peer: Peer) = JSONArray(peer.call("GET", "conversations", null)).getJSONObject(0)

    private fun members(peer: Peer) = conversation(peer).getJSONArray("participants").let { p -> (0 until p.length()).map { p.getJSONObject(it).getString("username") } }

    @Test
    fun groupSettingsShowMembersRenameAndLeave() {
        remote("group_chat_enabled" to "false")
        val bob = Peer("bobs").connect()
        val carol = Peer("carols").connect()
        val a = group("alices", "+15550100071", bob, carol)
        val settings = Home.view(a, "recycler_view")
        assertTrue(Home.texts(settings).containsAll(listOf("alices", "bobs", "carols")))
        assertEquals("3 / 20", (Home.view(a, "action_text") as android.widget.TextView).text.toString())
        assertNull(Home.find(a, "header_layout"))
        Home.click(a, "title_text")
        val title = Home.view(a, "entry_text") as EditText
        title.setText("  ")
        Home.click(a, "info_text")
        assertTrue(Home.texts(a.window.decorView).contains("Enter a title."))
        title.setText("Team")
        Home.click(a, "info_text")
        Screens.idle(8)
        assertEquals("Team", conversation(carol).getString("title"))
        assertTrue(carol.events.any { it.first == "conversation_updated" && (it.second as JSONObject).optString("title") == "Team" })
        val rows = Home.view(a, "recycler_view") as RecyclerView
        rows.getChildAt(rows.childCount - 1).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle(8)
        assertEquals(listOf("bobs", "carols"), members(bob))
        assertEquals(MainActivity::class.java.name, shadowOf(Screens.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun addUsersToAGroupUpToTheRemoteLimit() {
        remote("group_max_participants_count" to "5")
        val bob = Peer("boba").connect()
        val carol = Peer("carola").connect()
        val dave = Peer("davea").connect()
        val a = group("alicea", "+15550100072", bob, carol)
        assertEquals("3 / 5", (Home.view(a, "action_text") as android.widget.TextView).text.toString())
        Home.click(a, "header_layout")
        Screens.idle(4)
        (Home.view(a, "input_field") as EditText).setText("davea")
        Screens.idle(8)
        Talk.row(a, "davea", Home.view(a, "chat_list")).performClick()
        Talk.row(a, "davea", Home.view(a, "chat_list")).performClick()
        Screens.idle()
        assertNull(Home.find(a, "chat_name"))
        Talk.row(a, "davea", Home.view(a, "chat_list")).performClick()
        Screens.idle()
        assertTrue(Home.texts(Screens.top(a)).contains("4/5"))
        Home.click(a, "chat_name")
        Screens.idle(8)
        assertEquals(listOf("alicea", "boba", "carola", "davea"), members(dave))
        assertTrue(dave.events.any { it.first == "conversationCreated" })
        assertEquals("4 / 5", (Home.view(a, "action_text") as android.widget.TextView).text.toString())
    }
}
