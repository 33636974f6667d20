package settings

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import chats.Home
import chats.Peer
import com.fenmetro.dust.component.DustAndroidApp
import com.google.firebase.storage.FirebaseStorage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import start.Screens
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The profile and settings jobs of the program's account, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun prepare() = Screens.prepare()
    }

    /** A request to the backend stand-in on the account's behalf. */
    private fun rest(uid: String, method: String, path: String, body: JSONObject? = null): JSONObject {
        val c = URL(Screens.apiUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer " + Peer.jwt(uid))
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        return JSONObject(c.inputStream.reader().readText())
    }

    /** The account as the backend stand-in keeps it. */
    private fun account(uid: String) = rest(uid, "GET", "accounts/$uid").getJSONObject("account")

    /** A new install each time: no preferences left from an earlier test's account. */
    @Before
    fun newInstall() {
        Screens.app.getSharedPreferences("AppPreferences", 0).edit().clear().commit()
    }

    private fun uid() = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid

    private fun current(): Activity = (Screens.app as DustAndroidApp).currentActivity!!

    private fun settings(a: Activity) {
        Home.click(a, "profile")
        Home.click(a, "profileCover")
    }

    private fun jpeg(color: Int): File {
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File.createTempFile("photo", ".jpg").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } }
    }

    @Test
    fun ownProfileShowsCountsPhotoAndBlasts() {
        val uid = Screens.signedInAccount("+15550300001", "olive")
        FirebaseStorage.getInstance().getReference("mediaprofiles/$uid/profile.jpg").putFile(Uri.fromFile(jpeg(Color.RED)))
        Peer("olivefan").call("POST", "relationships/addFriend", JSONObject().put("dustFriendId", uid))
        Peer("oliveread").call("POST", "relationships/addFriend", JSONObject().put("dustFriendId", uid))
        rest(uid, "POST", "blasts", JSONObject().put("text", "olive's first blast"))
        val a = Home.open("+15550300001", "olive")
        Home.click(a, "profile")
        Screens.idle(8)
        val shown = Home.texts(Home.view(a, "profileBlastList").parent as View)
        assertTrue(shown.toString(), shown.containsAll(listOf("olive", "2 Followers", "0 Following", "olive's first blast")))
        val photo = (Home.view(a, "profileAvatar") as ImageView).drawable as BitmapDrawable
        val pixel = photo.bitmap.getPixel(photo.bitmap.width / 2, photo.bitmap.height / 2)
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60)
        // No bio and no website: the profile's info part is hidden.
        assertEquals(View.GONE, (Home.view(a, "profileBlastList").parent as View).findViewById<View>(
            a.resources.getIdentifier("profileContent", "id", a.packageName)).visibility)
    }

    @Test
    fun editProfileSavesBioAndWebsite() {
        val a = Home.open("+15550300002", "pablo")
        settings(a)
        (Home.view(a, "nameInput") as EditText).setText("painter")
        (Home.view(a, "emailInput") as EditText).setText("https://pablo.example")
        Home.click(a, "summaryText")
        Screens.idle(8)
        // An edit cancelled before saving puts the saved bio back and sends nothing.
        (Home.view(a, "nameInput") as EditText).setText("oops")
        Home.click(a, "titleText")
        assertEquals("painter", (Home.view(a, "nameInput") as EditText).text.toString())
        val saved = account(uid())
        assertEquals("painter", String(android.util.Base64.decode(saved.getString("bio"), 0)))
        assertEquals("https://pablo.example", String(android.util.Base64.decode(saved.getString("website"), 0)))
    }

    @Test
    fun notificationSoundIsSavedAndPreviewed() {
        val a = Home.open("+15550300004", "rosa")
        settings(a)
        Home.click(a, "statusText")
        Home.view(a, "dingSoundButton").performClick()
        Screens.idle()
        assertEquals("DING", Screens.app.getSharedPreferences("AppPreferences", 0).getString("NOTIFICATION_SOUND", null))
    }

    @Test
    fun muteInAppNotificationsReachesTheBackend() {
        val a = Home.open("+15550300005", "sven")
        settings(a)
        (Home.view(a, "enableSwitch") as CompoundButton).toggle()
        Screens.idle(5)
        assertTrue(account(uid()).getJSONObject("settings").getJSONObject("accountSettings").getBoolean("mutedNotifications"))
    }

    @Test
    fun webPagesOpenTheRemoteConfigUrls() {
        val a = Home.open("+15550300006", "tara")
        settings(a)
        val opened = mutableListOf<String>()
        for (row in listOf("badgeText", "ratingText", "linkText")) {
            Home.click(a, row)
            val page = Screens.follow()!!
            assertTrue(page is com.fenmetro.dust.ui.WebViewActivity)
            opened += shadowOf(page.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView).lastLoadedUrl
        }
        assertEquals(listOf("https://example.org/support", "https://example.org/terms", "https://example.org/privacy"), opened)
    }

    @Test
    fun themesApplyColourAndDarkMode() {
        val a = Home.open("+15550300003", "quinn")
        settings(a)
        Home.click(a, "priceText")
        // The theme already chosen, tapped again, changes nothing.
        Home.view(a, "optionThreeButton").performClick()
        Screens.idle()
        assertSame(a, current())
        Home.view(a, "optionFiveButton").performClick()
        Screens.idle()
        val red = current()
        assertTrue(red !== a && a.isDestroyed)
        assertEquals(app.res.StyleIds.themeRedDark, ReflectionHelpers.callInstanceMethod<Int>(red, "getThemeResId"))
        (Home.view(red, "toggleSwitch") as CompoundButton).toggle()
        Screens.idle()
        assertEquals(app.res.StyleIds.themeRedLight, ReflectionHelpers.callInstanceMethod<Int>(current(), "getThemeResId"))
    }
}
