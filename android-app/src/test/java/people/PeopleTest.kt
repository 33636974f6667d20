package people

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import chats.Peer
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Screens

/**
 * The people jobs, each from the program's start with an account signed in on the stand-ins and
 * other accounts (chats.Peer) on their own devices; the backend stand-in is asked what arrived.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class PeopleTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun prepare() = Screens.prepare()
    }

    /** The sign-in stand-in's user outlives a test: each test begins, and ends, with none signed in. */
    @Before
    @After
    fun signOut() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

    /**
     * Flattens every text under the view with that id in the order chats.Home.texts returns them,
     * so an assertion can compare a whole list of names at once.
     */
    private fun names(root: android.view.View, list: String) = chats.Home.texts(root.findViewById(Home.id(list)))

    @Test
    fun peopleTabShowsFollowersAndFollowingWithTheirCounts() {
        val bob = Peer("bob7a")
        val cat = Peer("cat7a")
        val me = Screens.signedInAccount("+14155550701", "ann7a")
        // Each peer posts addFriend with its own id as accountId and this account as dustFriendId,
        // so the profile should count 2 followers and 0 following.
        for (p in listOf(bob, cat)) p.call("POST", "relationships/addFriend", JSONObject().put("accountId", p.id).put("dustFriendId", me))
        val home = chats.Home.open("+14155550701", "ann7a")
        Home.tab(home, "Profile")
        val profile = Home.screen<app.profile.ProfileFragment>(home)
        assertTrue(chats.Home.texts(profile).containsAll(listOf("2 Followers", "0 Following")))
        // A tap on the follower count should switch to the People tab, not open a separate screen,
        // which is why checkedTab is asserted before the list is read.
        Home.tapText(profile, "2 Followers")
        assertEquals("People", Screens.checkedTab(home))
        val people = Home.screen<app.blast.ContactsFragment>(home)
        // The list fills from the backend after the tab shows, so the names are polled until both
        // followers appear, in this order.
        Screens.until { names(people, "userListVertical") == listOf("bob7a", "cat7a") }
        Home.tab(home, "People") // tapped again: the list scrolls to its top
        Home.tab(home, "Profile")
        Home.tapText(profile, "0 Following")
        // With nobody followed, the horizontal panel shows its empty-state prompt instead of
        // names.
        assertTrue(names(people, "userListHorizontal").contains("Follow people to see them here. Invite friends"))
    }

    @Test
    fun followingPanelLoadsItsNextPageAtItsEnd() {
        val me = Screens.signedInAccount("+14155550707", "ann7g")
        // Here this account follows 22 others; the %02d padding makes the names u7g01 to u7g22, so
        // u7g21 and u7g22 are the last two.
        for (i in 1..22) Home.rest(me, "POST", "relationships/addFriend", JSONObject().put("accountId", me).put("dustFriendId", Peer("u7g%02d".format(i)).id))
        val home = chats.Home.open("+14155550707", "ann7g")
        Home.tab(home, "People")
        val list = Home.screen<app.blast.ContactsFragment>(home).findViewById<android.view.View>(Home.id("userListHorizontal"))
            .findViewById<androidx.recyclerview.widget.RecyclerView>(Home.id("detailList"))
        // Each poll scrolls a further 5000 px to reach the list's end, where the next page should
        // load; the loop ends once both of the last names are bound.
        Screens.until { list.scrollBy(0, 5000); chats.Home.texts(list).containsAll(listOf("u7g21", "u7g22")) }
    }

    @Test
    fun followingPanelStillPagesAfterThePersonLeavesAndReturns() {
        val me = Screens.signedInAccount("+14155550708", "ann7h")
        for (i in 1..22) Home.rest(me, "POST", "relationships/addFriend", JSONObject().put("accountId", me).put("dustFriendId", Peer("u7h%02d".format(i)).id))
        // The controller is kept so the test can drive the activity's lifecycle later, which
        // chats.Home.open does not allow.
        val main = Home.openWithController()
        val home = main.get()
        Home.tab(home, "People")
        val list = Home.screen<app.blast.ContactsFragment>(home).findViewById<android.view.View>(Home.id("userListHorizontal"))
            .findViewById<androidx.recyclerview.widget.RecyclerView>(Home.id("detailList"))
        // The first page must be loaded before the app goes to the background, so that paging
        // resumes from a real loaded state.
        Screens.until { chats.Home.texts(list).contains("u7h01") }
        // The person leaves the app and comes back to the same screen.
        main.pause().stop().restart().resume()
        // After pause, stop, restart and resume, scrolling to the end must still fetch the
        // remaining page into the same list view.
        Screens.until { list.scrollBy(0, 5000); chats.Home.texts(list).containsAll(listOf("u7h21", "u7h22")) }
    }

    @Test
    fun searchFindsAccountsByName() {
        Peer("bob7b")
        val home = chats.Home.open("+14155550702", "ann7b")
        Home.tab(home, "People")
        Home.tap(Home.screen<app.blast.ContactsFragment>(home), "imageView")
        val search = Home.screen<app.blast.SearchFragment>(home)
        val input = search.findViewById<EditText>(Home.id("searchInput"))
        // The mixed-case fragment "OB7B" must still match bob7b, so the search ignores case and
        // matches part of a name; the results are the "Users" header, then bob7b twice.
        input.setText("OB7B")
        Screens.until { names(search, "searchResults") == listOf("Users", "bob7b", "bob7b") }
        input.setText("nobody7b")
        // A query that matches no account leaves the results empty, with no header either.
        Screens.until { names(search, "searchResults").isEmpty() }
    }

    @Test
    fun addressBookSyncUploadsHashedNumbersAndShowsTheMatches() {
        val bob = Peer("bob7c")
        // Bob's registered phone is read from the backend, so the first address-book row matches
        // an account; the second row's number matches none.
        val bobPhone = JSONObject(bob.call("GET", "accounts/${bob.id}", null)).getJSONObject("account").getString("phone")
        Home.AddressBook.rows += arrayOf<Any?>("1", "Bobby Tables", bobPhone, null)
        Home.AddressBook.rows += arrayOf<Any?>("2", "Nobody Here", "+14155559999", null)
        // Registered under the authority com.android.contacts, the app's contact queries read
        // AddressBook.rows.
        Robolectric.setupContentProvider(Home.AddressBook::class.java, "com.android.contacts")
        val home = chats.Home.open("+14155550703", "ann7c")
        val me = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        Home.tab(home, "People")
        val people = Home.screen<app.blast.ContactsFragment>(home)
        // Walks the sync flow: tap the button, confirm in the action sheet, check that only
        // READ_CONTACTS was requested, then deliver the result by hand with code 100 and 0 for
        // granted or -1 for denied; idle(10) gives the sync time to run.
        fun askForContacts(granted: Boolean) {
            Home.tapText(people, "Sync contacts")
            Home.tapText(Home.screen<app.blast.ActionSheetFragment>(home), "Sync contacts")
            assertEquals(listOf(Manifest.permission.READ_CONTACTS), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
            // A device asks only for a permission the package requests.
            val pm = Screens.app.packageManager
            assertTrue(Manifest.permission.READ_CONTACTS in pm.getPackageInfo(Screens.app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!)
            // The grant is also made on the application shadow, so a later permission check agrees
            // with the result handed to the activity.
            if (granted) shadowOf(Screens.app).grantPermissions(Manifest.permission.READ_CONTACTS)
            home.onRequestPermissionsResult(100, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(if (granted) 0 else -1))
            Screens.idle(10)
        }
        askForContacts(granted = false)
        // After a denial, no upload happens, so the matching account is not followed.
        assertFalse(Home.follows(me, bob.id))
        askForContacts(granted = true)
        Screens.until { Home.follows(me, bob.id) }
        // The match shows with the account's name and the address-book name, "Bobby Tables"; the
        // number with no account does not appear.
        Screens.until { names(people, "userListHorizontal") == listOf("bob7c", "Bobby Tables") }
    }

    @Test
    fun inviteBySmsOrShareLinkAndAcceptAnInvite() {
        val bob = Peer("bob7d")
        val home = chats.Home.open("+14155550704", "ann7d")
        val me = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        Home.tab(home, "Profile")
        Home.tap(Home.screen<app.profile.ProfileFragment>(home), "profileCover")
        Home.tapText(Home.screen<app.profile.EditProfileFragment>(home), "Invite friends")
        val invite = Home.screen<app.profile.UseCasesFragment>(home)
        Home.tapText(invite, "Invite by text message")
        val sms = shadowOf(Screens.app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The invite link is cut from the SMS body as everything after the host up to the first
        // whitespace.
        val link = Regex("https://chatapp\\.example/\\S+").find(sms.getStringExtra("sms_body")!!)!!.value
        val deepLink = FirebaseDynamicLinks.getInstance().getDynamicLink(Intent(Intent.ACTION_VIEW, Uri.parse(link))).result.link!!
        // Resolving the link through the dynamic-links library must give a deep link carrying this
        // account's uid as inviterId.
        assertEquals(me, deepLink.getQueryParameter("inviterId"))
        Home.tapText(invite, "Share an invite link")
        val share = shadowOf(Screens.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))

        // A link opened on this device, as the link's app hands it over, reaches the activity the
        // manifest names for it: the own link is no invite.
        fun open(uri: String) {
            // Resolving through the package manager tests the manifest's intent filter, and the
            // test asserts that it resolves to LauncherActivity; the extra is what a browser adds
            // when it hands a link over.
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(Screens.app.packageName)
            val target = Screens.app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
            assertEquals(com.fenmetro.dust.ui.LauncherActivity::class.java.name, target)
            Screens.start(view.setClassName(Screens.app, target).putExtra("com.android.browser.application_id", "browser"))
        }
        open(link)
        // Opening one's own invite must not add any contacts, so the count stays 0.
        assertEquals(JSONObject().put("contactCount", 0).toString(), Home.rest(me, "GET", "contacts/count").toString())
        // A link with another account's inviterId makes the two accounts follow each other, which
        // both follows checks confirm.
        open("https://www.messenger.example?source=App%20Invite&inviterId=${bob.id}")
        assertTrue(Home.follows(me, bob.id) && Home.follows(bob.id, me))
    }

    @Test
    fun anotherAccountsProfileFollowBlockReportAndMessage() {
        val bob = Peer("bob7e")
        val home = chats.Home.open("+14155550705", "ann7e")
        val me = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        Home.tab(home, "People")
        Home.tap(Home.screen<app.blast.ContactsFragment>(home), "imageView")
        val search = Home.screen<app.blast.SearchFragment>(home)
        search.findViewById<EditText>(Home.id("searchInput")).setText("bob7e")
        Screens.until { names(search, "searchResults").contains("bob7e") }
        Home.tap(search, "userImageView")
        val profile = Home.screen<app.profile.ProfileFragment2>(home)
        // The Add button's text reads on its background.
        val add = profile.findViewById<TextView>(Home.id("blast_title"))
        // A contrast ratio of at least 4.5 is the WCAG AA minimum for normal-size text.
        assertTrue(ColorUtils.calculateContrast(add.currentTextColor, (add.background as ColorDrawable).color) >= 4.5)
        Home.tapText(profile, "Add")
        assertTrue(Home.follows(me, bob.id))
        assertTrue(chats.Home.texts(profile).contains("Added"))
        Home.tapText(profile, "More options")
        Home.pickFromMenu("Block")
        assertTrue(Home.blocks(me, bob.id))
        Home.tapText(profile, "Message")
        // With Bob blocked, Message opens a refusal dialog instead of a chat; it is dismissed
        // before the block is lifted.
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(chats.Home.texts(refused.window!!.decorView).contains("Unblock this user to message them."))
        refused.dismiss()
        Home.tapText(profile, "More options")
        Home.pickFromMenu("Unblock")
        assertFalse(Home.blocks(me, bob.id))
        Home.tapText(profile, "More options")
        Home.pickFromMenu("Report")
        // Report starts a chooser; the intent it wraps under EXTRA_INTENT carries the subject that
        // names both accounts.
        val report = shadowOf(Screens.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Abuse report from ann7e about bob7e", report.getStringExtra(Intent.EXTRA_SUBJECT))
        Home.tapText(profile, "Message")
        // Once Bob is unblocked, Message creates the conversation, and Bob's side sees exactly
        // one.
        Screens.until { org.json.JSONArray(bob.call("GET", "conversations", null)).length() == 1 }
        assertTrue(home.supportFragmentManager.fragments.any { it is com.fenmetro.dust.ui.chat.ChatFragment })
    }

    @Test
    fun blockedListLoadsItsNextPageAfterTheAppCameBack() {
        val me = Screens.signedInAccount("+14155550709", "ann7i")
        // 22 blocks are posted as this account, so the settings row should read "22 users" and the
        // list needs more than one page to show u7i21 and u7i22.
        for (i in 1..22) Home.rest(me, "POST", "relationships/block", JSONObject().put("accountId", me).put("blockingId", Peer("u7i%02d".format(i)).id))
        val main = Home.openWithController()
        val home = main.get()
        Home.tab(home, "Profile")
        Home.tap(Home.screen<app.profile.ProfileFragment>(home), "profileCover")
        Home.tapText(Home.screen<app.profile.EditProfileFragment>(home), "22 users")
        val list = Home.screen<app.profile.BlockedContactsFragment>(home).findViewById<androidx.recyclerview.widget.RecyclerView>(Home.id("detailList"))
        Screens.until { chats.Home.texts(list).contains("u7i01") }
        // The person leaves the app and comes back to the same screen.
        main.pause().stop().restart().resume()
        Screens.until { list.scrollBy(0, 5000); chats.Home.texts(list).containsAll(listOf("u7i21", "u7i22")) }
    }

    @Test
    fun blockedAccountsListedAndUnblocked() {
        val dan = Peer("dan7f")
        val me = Screens.signedInAccount("+14155550706", "ann7f")
        Home.rest(me, "POST", "relationships/block", JSONObject().put("accountId", me).put("blockingId", dan.id))
        val home = chats.Home.open("+14155550706", "ann7f")
        Home.tab(home, "Profile")
        Home.tap(Home.screen<app.profile.ProfileFragment>(home), "profileCover")
        // With a single blocked account, the row uses the singular "1 user".
        Home.tapText(Home.screen<app.profile.EditProfileFragment>(home), "1 user")
        val blocked = Home.screen<app.profile.BlockedContactsFragment>(home)
        // Waits for dan7f's row, taps it, and presses the given button in the dialog that opens:
        // the negative button must keep the block and the positive button lift it.
        fun answer(button: Int) {
            Screens.until { chats.Home.texts(blocked).contains("dan7f") }
            Home.tapText(blocked, "dan7f")
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            Screens.idle()
        }
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(Home.blocks(me, dan.id))
        answer(DialogInterface.BUTTON_POSITIVE)
        Screens.until { !Home.blocks(me, dan.id) }
        // Once the last block is lifted, only the empty-state line remains among the texts
        // starting with "Users".
        assertEquals(listOf("Users you block show up here."), names(blocked, "contactsView").filter { it.startsWith("Users") })
    }
}
