/*
 * Runs the feed, compose, blast-screen and profile flows of the blasts feature under Robolectric,
 * where the program's account follows a Peer account that posts blasts of its own. Each test sets
 * up accounts and blasts with Feed and Screens helpers, opens home with Home.open, and then checks
 * both what the screens show and what the backend holds, through Feed.blastsOf, Feed.relationship
 * and Feed.cached. Gallery is a content provider registered under the authority "gallery" so that
 * a photo pick resolves to one JPEG in the cache directory. The account is signed out before and
 * after each test.
 */
package blasts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import chats.Home
import chats.Peer
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Screens
import java.io.File

/**
 * The blasts jobs from the program's start: the program's account follows a second account (Peer),
 * which blasts from its own device; what the program shows, sends to the backend stand-in and
 * keeps, on a phone's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class BlastsTest {
    companion object {
        /**
         * Screens.prepare runs once, before any test in the class.
         */
        @BeforeClass
        @JvmStatic
        fun prepare() = Screens.prepare()
    }

    /**
     * The sign-in stand-in keeps its user for the whole run, and the next test's program fetches
     * a token for it as it starts: each test begins on, and leaves behind, a new install.
     */
    @Before
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /** The device's photo gallery: every picture it is asked for is the one file. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(photo.path)) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        // The getter builds the path anew on each access from the application's cache directory.
        // The test writes the JPEG there before picking it.
        companion object { val photo: File get() = File(Screens.app.cacheDir, "beach.jpg") }
    }

    /** A page of the feed is taller than the screen, so the next page waits for a scroll. */
    @Test
    fun feedComesInPagesIsKeptAndBadgesNewBlasts() {
        val bob = Peer("blastbob7")
        // The 2 ms pause between posts keeps consecutive blasts from sharing a millisecond, so
        // "bob 0" through "bob 11" have a fixed order and "bob 11" is the newest.
        repeat(12) { Feed.blast(bob, "bob $it"); Thread.sleep(2) }
        Feed.following("+15550107001", "blastann7", bob)
        val a = Home.open("+15550107001", "blastann7")
        // The badge is shown while unseen blasts exist and is cleared once the feed is opened.
        assertTrue(Feed.badgeShown(a))
        Feed.open(a)
        assertFalse(Feed.badgeShown(a))
        Feed.until { Feed.shown(a, limit = 1) == listOf("bob 11") }
        // The first page holds 10 of the 12 blasts. Scrolling to position 9, the last one loaded,
        // fetches the remaining 2.
        assertEquals(10, Feed.list(a).adapter!!.itemCount)
        Feed.list(a).scrollToPosition(9)
        Feed.until { Feed.list(a).adapter!!.itemCount == 12 }
        // Past the last page, scrolling asks for nothing more.
        Feed.list(a).scrollToPosition(11)
        Screens.idle(8)
        assertEquals(12, Feed.list(a).adapter!!.itemCount)
        // The cache keeps all 12 blasts, newest first.
        assertEquals((11 downTo 0).map { "bob $it" }, Feed.cached())
        // A row's menu opens from its word, with what the feed offers for another's blast.
        val row = Feed.list(a).findViewHolderForAdapterPosition(11)!!.itemView
        // The row's menu is found by the content description "More options". single() fails unless
        // exactly one such view exists.
        java.util.ArrayList<android.view.View>().also { row.findViewsWithText(it, "More options", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
        Screens.idle()
        // For another account's blast, the menu has no Delete.
        assertEquals(listOf("Reblast", "Block user", "Report"), Feed.menu())
    }

    @Test
    fun composeATextBlastAndAPhotoBlast() {
        val me = Screens.signedInAccount("+15550108001", "blastann8")
        val a = Home.open("+15550108001", "blastann8")
        Feed.open(a)
        // An empty text leaves the compose screen shown and sends nothing. Back then closes it.
        assertTrue(Feed.compose(a, "").isShown)
        assertTrue(Feed.blastsOf(me, me).isEmpty())
        Home.tap(a, "Back")
        Feed.compose(a, "hello followers")
        Feed.until { Feed.blastsOf(me, me).isNotEmpty() }
        assertEquals("hello followers", Feed.blastsOf(me, me).single().getString("text"))
        assertEquals(listOf("hello followers"), Feed.shown(a))

        // A 64×48 JPEG written to Gallery.photo gives the picker a real image to upload.
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, Gallery.photo.outputStream())
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        shadowOf(Screens.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        Home.tap(a, "New blast")
        Home.click(a, "hintTextView")
        Home.click(a, "cameraImageFourth")
        val pick = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(Uri.parse("content://gallery/1")))
        Screens.idle()
        Home.click(a, "cameraCaptionText")
        Feed.until { Feed.blastsOf(me, me).size == 2 }
        // Blasts come back newest first, so the photo blast is first. It has no text, and its
        // mediaRef must download as a decodable image.
        val photo = Feed.blastsOf(me, me).first()
        assertTrue(photo.isNull("text"))
        assertNotNull(android.graphics.BitmapFactory.decodeStream(java.net.URL(photo.getString("mediaRef")).openStream()))
        assertEquals(2, Feed.list(a).adapter!!.itemCount)
    }

    /** A blast sent after another account's profile was open shows on the own profile and is kept. */
    @Test
    fun aBlastSentAfterAnotherProfileShowsOnTheOwnProfileAndIsKept() {
        val bob = Peer("blastbob11")
        Feed.blast(bob, "bob here")
        val me = Feed.following("+15550111001", "blastann11", bob)
        val a = Home.open("+15550111001", "blastann11")
        Feed.open(a)
        Feed.until { Feed.shown(a) == listOf("bob here") }
        // Tapping the avatar on bob's row opens bob's profile, ProfileFragment2. Back returns to
        // the feed before composing.
        Feed.list(a).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(Feed.id("avatar")).performClick()
        Feed.until { a.supportFragmentManager.fragments.any { it is app.profile.ProfileFragment2 } }
        a.onBackPressed()
        Screens.idle()
        Feed.compose(a, "mine")
        Feed.until { Feed.blastsOf(me, me).isNotEmpty() }
        Home.tap(a, "Profile")
        val profile = a.supportFragmentManager.fragments.first { it is app.profile.ProfileFragment }.requireView()
        // The blast composed after visiting bob's profile must appear both on the own profile and
        // in the cache.
        Feed.until { "mine" in Home.texts(profile) && "mine" in Feed.cached() }
    }

    /** Another account's profile still pages on after one of its blasts was reblasted from there. */
    @Test
    fun anotherProfilePagesOnAfterAReblastFromIt() {
        val bob = Peer("blastbob12")
        repeat(12) { Feed.blast(bob, "bob $it"); Thread.sleep(2) }
        val me = Feed.following("+15550112001", "blastann12", bob)
        val a = Home.open("+15550112001", "blastann12")
        Feed.open(a)
        Feed.until { Feed.shown(a, limit = 1) == listOf("bob 11") }
        Feed.list(a).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(Feed.id("avatar")).performClick()
        Feed.until { a.supportFragmentManager.fragments.any { it is app.profile.ProfileFragment2 } }
        val profile = a.supportFragmentManager.fragments.first { it is app.profile.ProfileFragment2 }.requireView()
        val list = Home.view(a, "blastRecycler", profile) as androidx.recyclerview.widget.RecyclerView
        // Bob's profile loads its first page of 10 of his 12 blasts.
        Feed.until { list.adapter!!.itemCount == 10 }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        java.util.ArrayList<android.view.View>().also { row.findViewsWithText(it, "More options", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
        Screens.idle()
        Feed.pick("Reblast")
        Feed.until { Feed.blastsOf(me, me).isNotEmpty() }
        Screens.idle()
        list.scrollToPosition(9)
        // After the reblast, scrolling to position 9 must still fetch the last 2 blasts.
        Feed.until { list.adapter!!.itemCount == 12 }
    }

    @Test
    fun blastScreenReblastsDeletesReportsOpensItsLinkUnfollowsAndBlocks() {
        val bob = Peer("blastbob9")
        val url = Feed.page("<html><head><title>Bob's Page</title></head></html>")
        // The first blast carries a link preview with the title "Bob's Page". The second, newer
        // one is plain text, so it sits at row 0.
        Feed.blast(bob, "bob link $url", JSONArray().put(JSONObject().put("link", url).put("title", "Bob's Page")))
        Feed.blast(bob, "bob text")
        val me = Feed.following("+15550109001", "blastann9", bob)
        val a = Home.open("+15550109001", "blastann9")
        Feed.open(a)
        Feed.until { Feed.shown(a).size == 2 }
        Feed.openBlast(a, 0)
        Home.tap(a, "More options")
        // Delete is absent for bob's blast and is offered for the account's own reblast below.
        assertFalse(Feed.menu().contains("Delete"))
        Feed.pick("Reblast")
        Feed.until { Feed.blastsOf(me, me).isNotEmpty() }
        val reblast = Feed.blastsOf(me, me).single()
        // The reblast copies the text and records bob as originalBlasterId. The feed then shows it
        // above the original.
        assertEquals(listOf("bob text", bob.id), listOf(reblast.getString("text"), reblast.getString("originalBlasterId")))
        Feed.until { Feed.shown(a) == listOf("bob text", "bob text", "bob link $url") }

        Feed.openBlast(a, 0)
        Home.tap(a, "More options")
        Feed.pick("Delete")
        Feed.until { Feed.blastsOf(me, me).isEmpty() }

        Feed.openBlast(a, 0)
        Home.tap(a, "More options")
        // The report is made as the viewer. blastsOf(me, bob.id) drops the reported "bob text",
        // leaving only the link blast, while bob himself still has both blasts.
        Feed.pick("Report")
        Feed.until { Feed.blastsOf(me, bob.id).size == 1 }
        assertEquals(listOf("bob link $url"), Feed.blastsOf(me, bob.id).map { it.getString("text") })
        assertEquals(2, Feed.blastsOf(bob.id, bob.id).size)
        Feed.until { Feed.shown(a) == listOf("bob link $url") }

        Feed.openBlast(a, 0)
        // Tapping the preview title opens the link with ACTION_VIEW on exactly that URL.
        Feed.tap(a, "Bob's Page")
        val opened = shadowOf(Screens.app).nextStartedActivity
        assertEquals(listOf(android.content.Intent.ACTION_VIEW, url), listOf(opened.action, opened.dataString))
        Home.tap(a, "More options")
        Feed.pick("Unfollow")
        // Unfollowing clears isFriends, and blocking sets isBlocked and empties the feed.
        Feed.until { !Feed.relationship(me, bob.id).getBoolean("isFriends") }
        Home.tap(a, "More options")
        Feed.pick("Block user")
        Feed.until { Feed.relationship(me, bob.id).getBoolean("isBlocked") }
        Feed.until { Feed.shown(a).isEmpty() }
    }

    @Test
    fun urlPreviewsAreFetchedFromThePageAndShown() {
        // The link's path keeps its capitals, as the page's address has them.
        val url = Feed.page("<html><head><title>Quiet Page</title><meta name=\"description\" content=\"A page on this machine\"></head></html>") + "/Quiet?Lang=EN"
        val loud = Feed.page("<html><head><title>Loud Page</title></head></html>")
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so fetching this address fails.
        val dead = "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort } + "/gone"
        val me = Screens.signedInAccount("+15550110001", "blastann10")
        val a = Home.open("+15550110001", "blastann10")
        Feed.open(a)
        for ((n, text) in listOf("look $url", "broken $dead", "hear $loud").withIndex()) {
            Feed.compose(a, text)
            // The page is fetched in the background before the blast goes out.
            Feed.until { Feed.blastsOf(me, me).size == n + 1 }
        }
        // Newest first: "hear", "broken", then "look". The failed fetch leaves "broken" with an
        // empty urls array.
        val (_, broken, look) = Feed.blastsOf(me, me)
        assertEquals(0, broken.getJSONArray("urls").length())
        val preview = look.getJSONArray("urls").getJSONObject(0)
        assertEquals(listOf(url, "Quiet Page", "A page on this machine"),
            listOf(preview.getString("link"), preview.getString("title"), preview.getString("description")))
        Feed.until { Feed.shown(a) == listOf("hear $loud", "broken $dead", "look $url") }
        assertEquals(3, Feed.rows(a)[1].size)
        // The "look" row shows both the page title and the meta description taken from the page.
        assertTrue(Feed.rows(a)[2].containsAll(listOf("Quiet Page", "A page on this machine")))
        // Each blast's screen previews its own link, and the one whose page failed none.
        for ((row, preview) in listOf(listOf("Loud Page"), emptyList(), listOf("Quiet Page", "A page on this machine")).withIndex()) {
            Feed.openBlast(a, row)
            assertEquals(preview, Feed.previews(a))
            a.onBackPressed()
            Screens.idle()
        }
    }
}
