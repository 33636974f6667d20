package chats

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import chats.Home.view
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
 * key bundle, each from the program's start, with other accounts played by Peer, on a phone's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChatsTest {
    /**
     * JUnit needs a static method for BeforeClass, so prepare sits in the companion and is marked
     * JvmStatic.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun prepare() = Screens.prepare()
    }

    /** Each test's account signs in anew, and leaves none signed in: the sign-in stand-in's user outlives a test. */
    @Before
    @After
    fun signOut() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

    /**
     * Acts as an account that has no Peer object, such as the one from Screens.signedInAccount, by
     * minting its ID token with Peer.jwt for each call.
     */
    private fun as_(accountId: String, method: String, path: String, body: JSONObject? = null) =
        Peer.rest(Peer.jwt(accountId), method, path, body)

    @Test
    fun homeTabsSwitchPagesAndTheBlastsBadgeClearsOnItsTab() {
        val aliceId = Screens.signedInAccount("+15550200001", "alice21")
        val bob = Peer("bob21")
        // Alice follows bob before launch, so bob's blast makes the Blasts badge visible as soon
        // as the home screen opens.
        as_(aliceId, "POST", "relationships/addFriend", JSONObject().put("dustFriendId", bob.id))
        bob.call("POST", "blasts", JSONObject().put("text", "news"))
        val a = Home.open("+15550200001", "alice21")
        val nav = view(a, "mainBottomNavigation") as BottomNavigationView
        val pager = view(a, "mainViewPager") as ViewPager
        // The Blasts menu item's badge is looked up under the id of the view named "blasts".
        fun badge() = nav.getBadge(Home.view(a, "blasts").id)?.isVisible == true
        assertTrue(badge())
        assertEquals(listOf("People", "Chats", "Blasts", "Profile"), Home.texts(nav))
        // Blasts comes last because visiting it clears the badge: for Profile (page 3) the badge
        // must still show, for Blasts (page 2) it must be gone, and tapping Chats twice must keep
        // page 1.
        for ((tab, page) in listOf("People" to 0, "Chats" to 1, "Chats" to 1, "Profile" to 3, "Blasts" to 2)) {
            Home.tap(a, tab)
            Screens.until { pager.currentItem == page }
            assertEquals(badge(), page != 2)
        }
    }

    @Test
    fun chatListPagesTakesNewChatsFromTheSocketAndSwipedChatsGo() {
        val aliceId = Screens.signedInAccount("+15550200002", "alice22")
        // Twenty-two peers each open a chat with alice and send a text, more than one page of the
        // chat list.
        for (i in 1..22) Peer("p22n$i").run { send(openChat(aliceId).getString("id"), "hi") }
        val a = Home.open("+15550200002", "alice22")
        val list = view(a, "item_list") as RecyclerView
        Screens.until { list.adapter!!.itemCount > 0 }
        // Scrolled down as a person would, a page at a time, until the next page has come.
        Screens.until(90) { list.scrollBy(0, list.height); list.adapter!!.itemCount == 22 && !list.canScrollVertically(1) }
        // Back at the top before bob's chat comes, so the paged list takes it from the socket
        // rather than from scrolling.
        list.scrollToPosition(0)
        Screens.idle()
        val bob = Peer("bob22")
        bob.openChat(aliceId)
        @Suppress("UNCHECKED_CAST")
        fun titles() = (list.adapter as androidx.paging.PagedListAdapter<com.fenmetro.dust.model.Chat, *>).currentList!!.map { it.title }
        Screens.until { titles().size == 23 }
        // The row must be laid out before it can be swiped, hence the scroll to bob22 and the wait
        // for it to show.
        list.scrollToPosition(titles().indexOf("bob22"))
        Screens.until { "bob22" in Talk.chats(a) }
        // This first swipe, with tapX = 10f, must leave the chat in the list; only the default
        // swipe after it removes the chat.
        Talk.swipe(a, "bob22", tapX = 10f)
        assertTrue("bob22" in titles())
        Talk.swipe(a, "bob22")
        Screens.until { "bob22" !in titles() }
        fun stored() = Peer.objects(JSONArray(as_(aliceId, "GET", "conversations?pageSize=50"))).map { it.getString("title") }
        // The deletion reaches the backend in the background, so alice's stored conversations are
        // polled, for up to 10 s by default.
        Peer.waitFor { "bob22" !in stored() }
    }

    /** The sign-out from the profile clears the chat list; signed in again, new chats still come from the socket. */
    @Test
    fun afterSigningOutAndInAgainNewChatsStillComeFromTheSocket() {
        val aliceId = Screens.signedInAccount("+15550200007", "alice27")
        Peer("carol27").openChat(aliceId)
        val a = Home.open("+15550200007", "alice27")
        Home.click(a, "profile")
        Home.click(a, "profileCover")
        // After this chain of clicks the newest dialog is the sign-out confirmation, and its
        // positive button is the one pressed.
        Home.click(a, "addressText")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.until { com.google.firebase.auth.FirebaseAuth.getInstance().currentUser == null }
        // The same account signs in again in a new launch; its old chat has to come back, and a
        // chat opened after that must arrive over the socket.
        val again = Home.open("+15550200007", "alice27")
        Screens.until { "carol27" in Talk.chats(again) }
        Peer("bob27").openChat(aliceId)
        Screens.until { "bob27" in Talk.chats(again) }
    }

    @Test
    fun composeAGroupWhoseMembersReadItsText() {
        val bob = Peer("bob23")
        val carol = Peer("carol23")
        val a = Home.open("+15550200003", "alice23")
        Talk.compose(a, "bob23", "carol23")
        Talk.send(a, "hello both")
        // Bob has only this conversation, so the first one the backend returns to him is the
        // group.
        val group = JSONArray(bob.call("GET", "conversations", null)).getJSONObject(0)
        assertEquals("Group", group.getString("type"))
        for (p in listOf(bob, carol)) Peer.waitFor { p.messages(group.getString("id")).isNotEmpty() }
        for (p in listOf(bob, carol)) assertEquals(listOf("hello both"), p.messages(group.getString("id")).map { p.decrypt(it) })
    }

    /** In the compose screen's recipients, one backspace marks the last chip and the next removes it. */
    @Test
    fun backspaceInTheRecipientsFirstMarksTheLastChipThenRemovesIt() {
        // The peers only need to exist as accounts so the contact search can find them.
        Peer("bob29"); Peer("carol29")
        val a = Home.open("+15550200009", "alice29")
        Home.tap(a, "New chat")
        val compose = view(a, "fragmentContainer")
        for (name in listOf("bob29", "carol29")) {
            (view(a, "tagInput", compose) as android.widget.EditText).setText(name)
            Screens.until { name in Home.texts(view(a, "contactsListView", compose)) }
            Talk.row(a, name, view(a, "contactsListView", compose)).performClick()
            Screens.idle()
        }
        val chips = view(a, "tagGroup", compose) as android.view.ViewGroup
        // The input connection lets KEYCODE_DEL be sent down and then up, as a soft keyboard sends
        // it.
        val keyboard = view(a, "tagInput", compose).onCreateInputConnection(android.view.inputmethod.EditorInfo())
        fun backspace() {
            for (action in listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) keyboard.sendKeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_DEL))
            Screens.idle()
        }
        backspace()
        // After the first backspace both chips still show, with the last one only marked; the
        // second backspace removes carol29.
        assertEquals(listOf("bob29", "carol29"), Home.texts(chips))
        backspace()
        assertEquals(listOf("bob29"), Home.texts(chips))
    }

    @Test
    fun openAConversationAndPageBackThroughItsHistory() {
        val a = Home.open("+15550200004", "alice24")
        val dave = Peer("dave24")
        // Home.open has signed alice in, so the current Firebase user's uid is her account id.
        val conversation = dave.openChat(com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid).getString("id")
        // The short pause between sends keeps the 30 texts apart in time, so m1 through m30 stay
        // in order.
        for (i in 1..30) dave.send(conversation, "m$i").also { Thread.sleep(2) }
        Screens.until { "dave24" in Talk.chats(a) }
        Talk.row(a, "dave24", view(a, "item_list")).performClick()
        Screens.until { "m30" in Talk.shownIfAny(a) }
        val list = view(a, "chat_screen_msg_recycler_view") as RecyclerView
        assertEquals("m30", Talk.shown(a).first())
        // Opening the conversation loads only the newest 12 of the 30 texts.
        assertEquals(12, list.adapter!!.itemCount)
        // Scrolled back as a person would, a screen at a time, while older pages come.
        Screens.until(90) { list.scrollBy(0, -list.height); "m1" in Talk.shown(a) }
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
        Screens.until { "bob25" in Talk.chats(a) }
        Talk.row(a, "bob25", view(a, "item_list")).performClick()
        Screens.until { Home.find(a, "view_message_input") != null }
        bob.send(withBob, "here")
        Screens.until { "here" in Talk.shownIfAny(a) }
        // A text in the conversation on screen raises no banner; only carol's text in another chat
        // does.
        assertEquals(listOf<String>(), Talk.banners(a))
        carol.send(withCarol, "ping")
        Screens.until { Talk.banners(a).isNotEmpty() }
        assertEquals(listOf("New message from carol25"), Talk.banners(a))
        var banner = Screens.find(a, "New message from carol25")!!
        // The banner's text view does not take taps itself, so the walk climbs its parents to the
        // nearest one that does.
        while (!banner.hasOnClickListeners()) banner = banner.parent as android.view.View
        banner.performClick()
        Screens.until { "ping" in Talk.shownIfAny(a) }
        assertEquals(listOf("ping"), Talk.shown(a))
    }

    /** Banners that come while the screen is busy show at once, each with its own sender. */
    @Test
    fun bannersThatComeTogetherEachShow() {
        val aliceId = Screens.signedInAccount("+15550200008", "alice28")
        val peers = listOf("carol28", "dave28", "erin28").map { Peer(it) }
        val withPeers = peers.map { it.openChat(aliceId).getString("id") }
        val a = Home.open("+15550200008", "alice28")
        Screens.until { Talk.chats(a).containsAll(peers.map { it.username }) }
        peers[0].send(withPeers[0], "one")
        Screens.until { Talk.banners(a).isNotEmpty() }
        // The other two come before the screen draws again: the banners the program holds are
        // read, without running the main thread, until both are there.
        val held = androidx.lifecycle.ViewModelProvider(a)[app.blasts.BottomMenuViewModel::class.java].entries
        peers[1].send(withPeers[1], "two")
        peers[2].send(withPeers[2], "three")
        val end = System.currentTimeMillis() + 10000
        // Polled every 20 ms for up to 10 s until all three senders' entries are held;
        // Screens.idle(1) then lets the screen draw them.
        while (held.value!!.size < 3) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
        Screens.idle(1)
        // Sorting removes arrival order; the peers' names are already in alphabetical order, so
        // the expected list needs no sort.
        assertEquals(peers.map { "New message from ${it.username}" }, Talk.banners(a).sorted())
    }

    @Test
    fun theLaunchUploadsAKeyBundleWhoseBackupKeyServesWhenMessageKeysRunOut() {
        val a = Home.open("+15550200006", "alice26")
        val aliceId = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        val bob = Peer("bob26")
        val conversation = bob.openChat(aliceId).getString("id")
        // Right after launch the bundle is full, so the backend does not ask for an upload.
        assertEquals("""{"shouldUpload":false}""", as_(aliceId, "GET", "keys/messagekeys/should/upload/$aliceId"))
        // Each of bob's 21 fetches of the conversation's key bundles hands out a different message
        // key of alice's, and the set of their ids must have 21 members.
        val keys = (1..21).map {
            Peer.objects(JSONArray(bob.call("GET", "keys/keybundles?conversationId=$conversation", null)))
                .first { it.getString("accountId") == aliceId }.getJSONObject("messageKeyRecord").getString("id")
        }
        assertEquals(21, keys.toSet().size)
        assertEquals("""{"shouldUpload":true}""", as_(aliceId, "GET", "keys/messagekeys/should/upload/$aliceId"))
        // This text is encrypted for the key the backend hands out after those 21, and alice must
        // still read it.
        bob.send(conversation, "to the backup key")
        Screens.until { "bob26" in Talk.chats(a) }
        Talk.row(a, "bob26", view(a, "item_list")).performClick()
        Screens.until { Talk.shownIfAny(a).isNotEmpty() }
        assertEquals(listOf("to the backup key"), Talk.shown(a))
    }

    @Test
    fun theLaunchOnADeviceWhoseKeyStoreFailsKeepsThePrivateKeysOutOfPreferences() {
        val keyStore = java.security.Security.getProvider("AndroidKeyStore")
        // Without the AndroidKeyStore provider, key storage fails during launch, and no private
        // key may end up in SecurePreferences.
        java.security.Security.removeProvider("AndroidKeyStore")
        try {
            val a = Home.open("+15550200010", "alice30")
            assertEquals(mapOf<String, Any>(), a.getSharedPreferences("SecurePreferences", 0).all)
        } finally {
            // The provider is restored even when the test fails, so later tests in the same JVM
            // have it again.
            java.security.Security.addProvider(keyStore)
        }
    }
}
