package settings

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.MatrixCursor
import android.hardware.biometrics.BiometricManager
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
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
import chats.Talk
import com.fenmetro.dust.component.DustAndroidApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import start.Screens
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The profile and settings jobs of the program's account, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /**
     * Holds the Remote Config values file shared by every test of the class.
     */
    companion object {
        /**
         * Created once when the class loads; prepare fills it and defaults empties it.
         */
        private val remote = File.createTempFile("remote-config", ".properties")

        /**
         * Remote Config asks for the rating prompt after two sent messages. The program reads that
         * limit as it starts, so the values are fetched before the tests' applications are made.
         */
        @BeforeClass
        @JvmStatic
        fun prepare() {
            Screens.prepare()
            // With a limit of 2, the rating test's first message stays below the limit and its
            // second reaches it.
            remote.writeText("app_rating_message_count_limit=2\n")
            System.setProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY, remote.path)
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }

        @AfterClass
        @JvmStatic
        fun defaults() {
            // Order matters here. The file is emptied and fetched again while the property still
            // points at it, so later classes in the same run get the default values. Only after
            // that is the property cleared.
            remote.writeText("")
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            System.clearProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY)
        }
    }

    /** A request to the backend stand-in on the account's behalf. */
    private fun rest(uid: String, method: String, path: String, body: JSONObject? = null): JSONObject {
        val c = URL(Screens.apiUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        // Each request is authorized as the given uid, whatever account the program itself has
        // signed in.
        c.setRequestProperty("Authorization", "Bearer " + Peer.jwt(uid))
        // A body is optional, so GET requests send none and only writes turn on output with a JSON
        // content type.
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // Reads the whole response as one JSON object. For an error status, HttpURLConnection's
        // inputStream throws instead, which fails the test.
        return JSONObject(c.inputStream.reader().readText())
    }

    /** The account as the backend stand-in keeps it. */
    private fun account(uid: String) = rest(uid, "GET", "accounts/$uid").getJSONObject("account")

    /**
     * A new install each time: no preferences left from an earlier test's account, and no user
     * signed in on the sign-in stand-in, so the program never sends requests as that account.
     */
    @Before
    fun newInstall() {
        // Signing out first keeps the next screen from acting as the previous test's account.
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
        // commit is synchronous, so the preferences are empty before the test opens any screen.
        Screens.app.getSharedPreferences("AppPreferences", 0).edit().clear().commit()
    }

    /** The device's photo gallery: every picture it is asked for is the one file. */
    class Gallery : ContentProvider() {
        /**
         * The provider answers any URI the same way, and its write calls change nothing.
         */
        override fun onCreate() = true
        /**
         * Returns a one-row cursor whose _data column holds the gallery file's path, for code that
         * reads the picture by path.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(photo.path)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        /**
         * Recomputed on each read from the current application's cache folder, because each test
         * gets a new application.
         */
        companion object { val photo: File get() = File(Screens.app.cacheDir, "gallery.jpg") }
    }

    /** The red share of the pixel in the middle of what the image view shows. */
    private fun middleIsRed(v: View): Boolean {
        // Returns false while the view holds no bitmap drawable, for example before the photo
        // loads, so a polling until keeps waiting.
        val photo = (v as ImageView).drawable as? BitmapDrawable ?: return false
        // Samples the centre pixel, for example (20, 20) in the 40 by 40 test photos.
        val pixel = photo.bitmap.getPixel(photo.bitmap.width / 2, photo.bitmap.height / 2)
        // The loose bounds let JPEG-compressed red pass, while pure red (255, 0, 0) passes with
        // room to spare.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60
    }

    /** Picks the gallery's red photo as the profile photo in settings, and saves it. */
    private fun savePhotoFromGallery(a: Activity) {
        // Overwrites any gallery file left by an earlier test.
        jpeg(Color.RED).copyTo(Gallery.photo, overwrite = true)
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        // The permissions are granted up front, so no permission request appears between the photo
        // option and the picker.
        shadowOf(Screens.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        settings(a)
        tap(a, "Change photo")
        Home.click(a, "cameraImageFourth")
        // Takes the picker request the program started for a result, then answers it as the system
        // picker would, with the gallery URI.
        val pick = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.parse("content://gallery/1")))
        // Lets the program load the picked picture before its caption screen is tapped.
        Screens.idle()
        Home.click(a, "cameraCaptionText")
        tap(a, "Save")
    }

    /**
     * The !! fails when no one is signed in, so it is only called after Home.open.
     */
    private fun uid() = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid

    /**
     * Read again after a theme change to get the activity that replaced the old one.
     */
    private fun current(): Activity = (Screens.app as DustAndroidApp).currentActivity!!

    /** Taps the visible text on the screen on top; fails where there is none. */
    private fun tap(a: Activity, text: String) = assertTrue(text, Screens.click(a, text))

    private fun settings(a: Activity) {
        Home.click(a, "profile")
        Home.click(a, "profileCover")
    }

    private fun jpeg(color: Int): File {
        // A 40 by 40 bitmap in one colour is written at JPEG quality 95 to a new temp file on each
        // call.
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File.createTempFile("photo", ".jpg").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } }
    }

    @Test
    fun ownProfileShowsCountsPhotoAndBlasts() {
        // The account exists before the screen opens, so its photo, followers and blast are
        // already on the backend when the profile loads.
        val uid = Screens.signedInAccount("+15550300001", "olive")
        // Uses the same storage path that the gallery photo test checks.
        FirebaseStorage.getInstance().getReference("mediaprofiles/$uid/profile.jpg").putFile(Uri.fromFile(jpeg(Color.RED)))
        // Two peers add olive as a friend, which gives "2 Followers", while olive follows no one,
        // which gives "0 Following".
        Peer("olivefan").call("POST", "relationships/addFriend", JSONObject().put("dustFriendId", uid))
        Peer("oliveread").call("POST", "relationships/addFriend", JSONObject().put("dustFriendId", uid))
        rest(uid, "POST", "blasts", JSONObject().put("text", "olive's first blast"))
        val a = Home.open("+15550300001", "olive")
        Home.click(a, "profile")
        val expected = listOf("olive", "2 Followers", "0 Following", "olive's first blast")
        // find returns null until the blast list exists. After that, the list's parent must show
        // every expected text, in any order.
        Screens.until { Home.find(a, "profileBlastList")?.let { Home.texts(it.parent as View).containsAll(expected) } == true }
        Screens.until { middleIsRed(Home.view(a, "profileAvatar")) }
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
        tap(a, "Save")
        // A saved website on the backend shows the save has landed.
        Screens.until { account(uid()).optString("website").isNotEmpty() }
        // An edit cancelled before saving puts the saved bio back and sends nothing.
        (Home.view(a, "nameInput") as EditText).setText("oops")
        tap(a, "Cancel")
        assertEquals("painter", (Home.view(a, "nameInput") as EditText).text.toString())
        val saved = account(uid())
        // The backend keeps bio and website Base64-encoded, and flag 0 decodes with the default
        // settings.
        assertEquals("painter", String(android.util.Base64.decode(saved.getString("bio"), 0)))
        assertEquals("https://pablo.example", String(android.util.Base64.decode(saved.getString("website"), 0)))
    }

    /** The photo store refuses the upload (its folder for the account is taken): the screen says so. */
    @Test
    fun aProfilePhotoThatCannotBeStoredSaysSo() {
        val a = Home.open("+15550300013", "ivan")
        val root = System.getProperty("dust.storage.dir") ?: File(System.getProperty("java.io.tmpdir"), "dust-storage").path
        // Puts an empty plain file where the account's folder would be, so the upload cannot be
        // stored.
        File(root, "mediaprofiles/${uid()}").apply { parentFile!!.mkdirs(); writeText("") }
        savePhotoFromGallery(a)
        Screens.until { Home.shows(a, "Failed to update profile, try again") != null }
    }

    @Test
    fun notificationSoundIsSavedAndPreviewed() {
        val a = Home.open("+15550300004", "rosa")
        settings(a)
        tap(a, "Notification sound")
        tap(a, "Ding")
        // The choice is saved at once, with the name in upper case.
        assertEquals("DING", Screens.app.getSharedPreferences("AppPreferences", 0).getString("NOTIFICATION_SOUND", null))
        // One choice at a time: the one chosen before is no longer ticked.
        tap(a, "Piano")
        // Of all five options, only the last one tapped is checked.
        assertEquals(listOf("Piano"), listOf("Default", "System", "Alert", "Ding", "Piano").filter { (Screens.find(a, it) as CompoundButton).isChecked })
    }

    @Test
    fun muteInAppNotificationsReachesTheBackend() {
        val a = Home.open("+15550300005", "sven")
        settings(a)
        (Screens.find(a, "Mute in-app notifications") as CompoundButton).toggle()
        // A missing object at any level gives false, so the wait goes on until the nested flag
        // arrives.
        Screens.until { account(uid()).optJSONObject("settings")?.optJSONObject("accountSettings")?.optBoolean("mutedNotifications") == true }
    }

    @Test
    fun webPagesOpenTheRemoteConfigUrls() {
        val a = Home.open("+15550300006", "tara")
        settings(a)
        val opened = mutableListOf<String>()
        // The third row is labelled "v" followed by the version string, and the rows are expected
        // to open support, terms and privacy in that order.
        for (row in listOf("Support", "Terms of service", "v" + a.getString(app.res.StringValueIds.appVersion))) {
            tap(a, row)
            // Each row starts a web page activity, and the !! fails if none was started.
            val page = Screens.follow()!!
            assertTrue(page is com.fenmetro.dust.ui.WebViewActivity)
            // The WebView is the first child of the page's content view, and its shadow records
            // the last URL loaded.
            opened += shadowOf(page.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView).lastLoadedUrl
        }
        assertEquals(listOf("https://example.org/support", "https://example.org/terms", "https://example.org/privacy"), opened)
    }

    @Test
    fun themesApplyColourAndDarkMode() {
        val a = Home.open("+15550300003", "quinn")
        settings(a)
        tap(a, "Themes")
        // The theme already chosen, tapped again, changes nothing.
        Home.view(a, "optionThreeButton").performClick()
        Screens.idle()
        assertSame(a, current())
        // Choosing another theme recreates the screen, so a new activity is current and the old
        // one is destroyed.
        Home.view(a, "optionFiveButton").performClick()
        Screens.idle()
        val red = current()
        assertTrue(red !== a && a.isDestroyed)
        // getThemeResId is called by reflection to read the theme the new activity uses.
        assertEquals(app.res.StyleIds.themeRedDark, ReflectionHelpers.callInstanceMethod<Int>(red, "getThemeResId"))
        (Home.view(red, "toggleSwitch") as CompoundButton).toggle()
        Screens.idle()
        assertEquals(app.res.StyleIds.themeRedLight, ReflectionHelpers.callInstanceMethod<Int>(current(), "getThemeResId"))
    }

    @Test
    fun enableSystemNotificationsOpensTheAppSettings() {
        val a = Home.open("+15550300007", "uma")
        settings(a)
        // Notifications allowed: the enable row stays hidden.
        assertNull(Screens.find(a, "Enable notifications"))
        // Settings is left and opened again, so the screen reads the notification state after the
        // shadow turns notifications off.
        a.onBackPressed()
        Screens.idle()
        shadowOf(a.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        Home.click(a, "profileCover")
        tap(a, "Enable notifications")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
        // The dialog's confirm button opens the app details settings for the program's own
        // package.
        val opened = shadowOf(a).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.action)
        assertEquals("package:" + a.packageName, opened.intent.data.toString())
    }

    @Test
    fun ratingPromptAfterTheConfiguredNumberOfSentMessages() {
        Peer("vicbob").connect()
        val a = Home.open("+15550300008", "vic")
        Talk.compose(a, "vicbob")
        Talk.send(a, "one")
        // One message, fewer than the limit: back on the chat list, no prompt.
        backToChatsAndWait(a)
        // After one message, which is below the limit of 2, the prompt's button is absent.
        assertNull(Home.find(a, "loveAppButton"))
        Talk.row(a, "vicbob", Home.view(a, "item_list")).performClick()
        // Waits for the reopened conversation's message list before sending again.
        Screens.until { Home.find(a, "chat_screen_msg_recycler_view") != null }
        Talk.send(a, "two")
        backToChatsAndWait(a)
        // The second message reaches the limit, so the prompt can be opened and answered.
        Home.click(a, "loveAppButton")
        Home.click(a, "remindLaterButton")
        // The market link is read from the next activity the application started.
        assertEquals("market://details?id=com.example.messenger", shadowOf(Screens.app).nextStartedActivity.data.toString())
    }

    @Test
    fun appLockChosenInSettingsLocksTheNextLaunch() {
        val a = Home.open("+15550300009", "wes")
        settings(a)
        tap(a, "App lock")
        // With no choice made before, "No lock" is the ticked option.
        assertTrue((Screens.find(a, "No lock") as CompoundButton).isChecked)
        // The biometric shadow reports a strong authenticator as available, so the lock option can
        // be chosen.
        Shadow.extract<ShadowBiometricManager>(a.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val t = SystemClock.uptimeMillis()
        // The row is touched with an ACTION_DOWN event rather than a click.
        Screens.find(a, "Lock when the app starts")!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        Screens.idle()
        // Nothing changes until the owner of the phone has proved who they are.
        assertFalse((Screens.find(a, "Lock when the app starts") as CompoundButton).isChecked)
        // Only a successful biometric session ticks the lock option.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        Screens.idle()
        assertTrue((Screens.find(a, "Lock when the app starts") as CompoundButton).isChecked)
        assertFalse((Screens.find(a, "No lock") as CompoundButton).isChecked)
        // Launching again in the same process stands for the next launch: a BiometricFragment must
        // be shown, and no activity started yet.
        val launcher = Screens.launch()
        assertTrue(Screens.top(launcher).toString(), (launcher as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it is app.base.BiometricFragment })
        assertNull(Screens.follow())
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // After the second authentication, waits until the program starts its next activity, then
        // checks that it is MainActivity.
        Screens.until { shadowOf(Screens.app).peekNextStartedActivity() != null }
        assertTrue(Screens.follow() is com.fenmetro.dust.ui.main.MainActivity)
    }

    @Test
    fun usageDataCanBeTurnedOffInSettings() {
        val a = Home.open("+15550300010", "xena")
        settings(a)
        tap(a, "Usage data")
        val share = Screens.find(a, "Share usage data") as CompoundButton
        // Sharing starts on, and reading the preference with a default of true treats an unset
        // value as on.
        assertTrue(share.isChecked)
        share.performClick()
        Screens.idle()
        assertFalse(Screens.app.getSharedPreferences("AppPreferences", 0).getBoolean("trackingEnabled", true))
        // Opened again, the screen shows the choice kept.
        Home.tap(a, "Back")
        tap(a, "Usage data")
        assertFalse((Screens.find(a, "Share usage data") as CompoundButton).isChecked)
    }

    @Test
    fun emailVerificationSendsALinkToTheAddress() {
        val a = Home.open("+15550300011", "yuri")
        settings(a)
        tap(a, "Verify email")
        val email = Home.view(a, "emailInput") as EditText
        email.setText("yuri@")
        tap(a, "Send verification link")
        assertTrue(Screens.texts(a).contains("Please check email and try again"))
        // An address without a domain is refused, so no sign-in link is recorded for it.
        assertNull(com.google.firebase.auth.FirebaseAuth.getInstance().getSentSignInLink("yuri@"))
        email.setText("yuri@mail.example")
        tap(a, "Send verification link")
        // A valid address is kept in preferences and a sign-in link is sent to it.
        assertEquals("yuri@mail.example", Screens.app.getSharedPreferences("AppPreferences", 0).getString("emailAddress", null))
        assertTrue(com.google.firebase.auth.FirebaseAuth.getInstance().getSentSignInLink("yuri@mail.example")!!.contains("mode=signIn"))
        // A second later the screen says where the link went and counts down to sending it again.
        Screens.until { Home.find(a, "countdownLabel") != null }
        assertTrue((Home.view(a, "actionButton") as android.widget.TextView).text.startsWith("Resend in "))
    }

    @Test
    fun profilePhotoFromTheGalleryIsStoredAndShown() {
        val a = Home.open("+15550300012", "zeno")
        savePhotoFromGallery(a)
        val stored = FirebaseStorage.getInstance().getReference("mediaprofiles/${uid()}/profile.jpg")
        // The wait lasts until the stored download URL resolves to a local file as long as the
        // gallery photo.
        Screens.until { stored.downloadUrl.isSuccessful && File(stored.downloadUrl.result.path!!).length() == Gallery.photo.length() }
        // The stored file must match the gallery photo byte for byte.
        assertTrue(File(stored.downloadUrl.result.path!!).readBytes().contentEquals(Gallery.photo.readBytes()))
        // Back on the profile, the avatar must now show the red photo.
        a.onBackPressed()
        Screens.idle()
        Screens.until { middleIsRed(Home.view(a, "profileAvatar")) }
    }

    /** Back from the conversation to the chat list, a touch, then the prompt's two quiet seconds. */
    private fun backToChatsAndWait(a: Activity) {
        a.onBackPressed()
        Screens.idle()
        val t = SystemClock.uptimeMillis()
        // A cancelled touch counts as the user's touch without tapping anything on the list.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        // A real 2.5 second sleep covers the prompt's two quiet seconds, and the idle that follows
        // runs whatever was posted meanwhile.
        Thread.sleep(2500)
        Screens.idle()
    }
}
