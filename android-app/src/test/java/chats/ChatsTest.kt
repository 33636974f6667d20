package chats

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import chats.Home.view
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Screens

/**
 * The home tabs, the chat list, group compose, a conversation's history, in-app banners and the
 * key bundle, each from the program's start, with other accounts played by Peer. A tall screen, so
 * the lists get room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class ChatsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun prepare() = Screens.prepare()
    }

    /** Each test's account signs in anew, and leaves none signed in: the sign-in stand-in's user outlives a test. */
    @Before
    @After
    fun signOut() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

    private fun as_(accountId: String, method: String, path: String, body: JSONObject? = null) =
        Peer.rest(Peer.jwt(accountId), method, path, body)

    @Test
    fun homeTabsSwitchPagesAndTheBlastsBadgeClearsOnItsTab() {
        val aliceId = Screens.signedInAccount("+15550200001", "alice21")
        val bob = Peer("bob21")
        as_(aliceId, "POST", "relationships/addFriend", JSONObject().put("dustFriendId", bob.id))
        bob.call("POST", "blasts", JSONObject().put("text", "news"))
        val a = Home.open("+15550200001", "alice21")
        val nav = view(a, "mainBottomNavigation") as BottomNavigationView
        val pager = view(a, "mainViewPager") as ViewPager
        fun badge() = nav.getBadge(Home.view(a, "blasts").id)?.isVisible == true
        assertTrue(badge())
        for ((tab, page) in listOf("people" to 0, "chatList" to 1, "chatList" to 1, "profile" to 3, "blasts" to 2)) {
            nav.selectedItemId = view(a, tab).id
            Screens.idle()
            assertEquals(tab, page, pager.currentItem)
            assertEquals(badge(), page != 2)
        }
    }

    @Test
    fun chatListPagesTakesNewChatsFromTheSocketAndSwipedChatsGo() {
        val aliceId = Screens.signedInAccount("+15550200002", "alice22")
        for (i in 1..22) Peer("p22n$i").run { send(openChat(aliceId).getString("id"), "hi") }
        val a = Home.open("+15550200002", "alice22")
        val list = view(a, "item_list") as RecyclerView
        repeat(2) { list.scrollToPosition(list.adapter!!.itemCount - 1); Screens.idle(6) }
        assertEquals(22, list.adapter!!.itemCount)
        list.scrollToPosition(0)
        Screens.idle()
        val bob = Peer("bob22")
        bob.openChat(aliceId)
        Screens.idle(4)
        @Suppress("UNCHECKED_CAST")
        fun titles() = (list.adapter as androidx.paging.PagedListAdapter<com.fenmetro.dust.model.Chat, *>).currentList!!.map { it.title }
        assertEquals(23, titles().size)
        list.scrollToPosition(titles().indexOf("bob22"))
        Screens.idle()
        Talk.swipe(a, "bob22", tapX = 10f)
        assertTrue("bob22" in titles())
        Talk.swipe(a, "bob22")
        assertFalse("bob22" in titles())
        val titles = Peer.objects(JSONArray(as_(aliceId, "GET", "conversations?pageSize=50"))).map { it.getString("title") }
        assertFalse(titles.toString(), "bob22" in titles)
    }

    @Test
    fun composeAGroupWhoseMembersReadItsText() {
        val bob = Peer("bob23")
        val carol = Peer("carol23")
        val a = Home.open("+15550200003", "alice23")
        Talk.compose(a, "bob23", "carol23")
        Talk.send(a, "hello both")
        val group = JSONArray(bob.call("GET", "conversations", null)).getJSONObject(0)
        assertEquals("Group", group.getString("type"))
        for (p in listOf(bob, carol)) assertEquals(listOf("hello both"), p.messages(group.getString("id")).map { p.decrypt(it) })
    }

    @Test
    fun openAConversationAndPageBackThroughItsHistory() {
        val a = Home.open("+15550200004", "alice24")
        val dave = Peer("dave24")
        val conversation = dave.openChat(com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid).getString("id")
        for (i in 1..30) dave.send(conversation, "m$i").also { Thread.sleep(2) }
        Screens.idle(4)
        Talk.row(a, "dave24", view(a, "item_list")).performClick()
        repeat(20) { if (Home.find(a, "chat_screen_msg_recycler_view") == null) Screens.idle(2) }
        val list = view(a, "chat_screen_msg_recycler_view") as RecyclerView
        assertEquals("m30", Talk.shown(a).first())
        assertEquals(12, list.adapter!!.itemCount)
        repeat(3) { list.scrollToPosition(list.adapter!!.itemCount - 1); Screens.idle(8) }
        assertEquals(30, list.adapter!!.itemCount)
        assertEquals("m1", Talk.shown(a).last())
    }

    @Test
    fun aMessageInAnotherChatShowsABannerThatOpensIt() {
        val aliceId = Screens.signedInAccount("+15550200005", "alice25")
        val bob = Peer("bob25")
        val carol = Peer("carol25")
        val withBob = bob.openChat(aliceId).getString("id")
        val withCarol = carol.openChat(aliceId).getString("id")
        bob.send(withBob, "hi")
        val a = Home.open("+15550200005", "alice25")
        Talk.row(a, "bob25", view(a, "item_list")).performClick()
        Screens.idle(6)
        bob.send(withBob, "here")
        Screens.idle(2)
        assertEquals(listOf<String>(), Talk.banners(a))
        carol.send(withCarol, "ping")
        Screens.idle(2)
        assertEquals(listOf("New message from carol25"), Talk.banners(a))
        var banner = Screens.find(a, "New message from carol25")!!
        while (!banner.hasOnClickListeners()) banner = banner.parent as android.view.View
        banner.performClick()
        Screens.idle(6)
        assertEquals(listOf("ping"), Talk.shown(a))
    }

    @Test
    fun theLaunchUploadsAKeyBundleWhoseBackupKeyServesWhenMessageKeysRunOut() {
        val a = Home.open("+15550200006", "alice26")
        val aliceId = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        val bob = Peer("bob26")
        val conversation = bob.openChat(aliceId).getString("id")
        assertEquals("""{"shouldUpload":false}""", as_(aliceId, "GET", "keys/messagekeys/should/upload/$aliceId"))
        val keys = (1..21).map {
            Peer.objects(JSONArray(bob.call("GET", "keys/keybundles?conversationId=$conversation", null)))
                .first { it.getString("accountId") == aliceId }.getJSONObject("messageKeyRecord").getString("id")
        }
        assertEquals(21, keys.toSet().size)
        assertEquals("""{"shouldUpload":true}""", as_(aliceId, "GET", "keys/messagekeys/should/upload/$aliceId"))
        bob.send(conversation, "to the backup key")
        Screens.idle(4)
        Talk.row(a, "bob26", view(a, "item_list")).performClick()
        Screens.idle(8)
        assertEquals(listOf("to the backup key"), Talk.shown(a))
    }
}
