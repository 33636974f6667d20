/*
 * Drives the app's sign-in, onboarding and account-settings screens under Robolectric, starting
 * each job at the launcher, and checks the screens shown, FirebaseAuth's current user and the
 * requests Relay noted on their way to the backend. The companion's helpers build on each other:
 * walkthrough signs out and skips the launcher's intro to reach OnboardingActivity, phoneSignIn
 * chains the sign-up button, sendCode and typeCode, and settings opens home and then the profile
 * cover. Screens and Relay are prepared once for the class, and every test begins with no
 * FirebaseAuth user. Results that arrive asynchronously are awaited with Screens.until on a
 * condition, not after a fixed pause.
 */
package account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.base.BiometricFragment
import app.blast.RateAppFragment
import app.onboarding.ChoiceFragment
import app.onboarding.EmailFragment
import app.onboarding.UsernameFragment
import chats.Home
import chats.Peer
import chats.Talk
import com.fenmetro.dust.data.RAFirebaseMessagingService
import com.fenmetro.dust.ui.LauncherActivity
import com.fenmetro.dust.ui.main.MainActivity
import com.fenmetro.dust.ui.onboarding.LoginPhoneFragment
import com.fenmetro.dust.ui.onboarding.OnboardingActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricPrompt
import start.Screens
import java.io.File

/** The sign-in and account jobs, each from the launcher, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AccountTest {
    companion object {
        /**
         * Runs once before any test in the class. Screens.prepare must come first, because
         * Relay.start is handed Screens.apiUrl.
         */
        @BeforeClass
        @JvmStatic
        fun prepare() {
            Screens.prepare()
            // Relay.start sets the dust.api.url system property to its own loopback address, so
            // the program's backend calls pass through the relay and are noted. A second call
            // reuses the server it already started.
            Relay.start(Screens.apiUrl)
        }

        /** A new install past the intro video: the walkthrough. */
        fun walkthrough(): Activity {
            // The launch that follows then starts with no FirebaseAuth user.
            FirebaseAuth.getInstance().signOut()
            Screens.click(Screens.launch(), "Skip")
            // The cast throws ClassCastException if the activity after the launcher is anything
            // other than OnboardingActivity, so a walkthrough that doesn't come up fails the test
            // here.
            return Screens.next() as OnboardingActivity
        }

        /** The walkthrough's sign-up, a phone number, then the code typed in. */
        fun phoneSignIn(a: Activity, digits: String, code: (String) -> String) {
            // The code lambda receives the code actually sent to +1 followed by digits and returns
            // what to type. { it } types the right code, and { "000000" } types a wrong one.
            // sendCode has already waited for the sent code, so the !! on getSentCode holds.
            Home.click(a, "pager_action")
            sendCode(a, digits)
            typeCode(a, code(PhoneAuthProvider.getSentCode("+1$digits")!!))
        }

        /** The phone number typed in and Continue tapped, until the code step shows. */
        fun sendCode(a: Activity, digits: String) {
            val phone = Screens.byId<EditText>(a, "phoneInput")!!
            // One character per append, as key-by-key typing delivers them, rather than a single
            // setText of the whole number.
            digits.forEach { phone.append(it.toString()) }
            Screens.idle()
            // check throws IllegalStateException when Screens.click reports that no Continue was
            // clicked.
            check(Screens.click(a, "Continue"))
            // Both conditions are needed: the code must have been sent to this number, and the
            // code-entry view must be on screen before typeCode looks it up.
            Screens.until { PhoneAuthProvider.getSentCode("+1$digits") != null && Home.find(a, "codeConfirmationView") != null }
        }

        fun typeCode(a: Activity, code: String) {
            val view = Screens.byId<View>(a, "codeConfirmationView")!!
            // Six delete presses clear up to six digits already in the view. A retry such as the
            // one after "000000" then replaces the old code instead of adding to it.
            repeat(6) {
                view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
            Screens.type(view, code)
        }

        /** The screen shown over the activity's content. */
        fun top(a: Activity) = (a as FragmentActivity).supportFragmentManager.fragments.last { it.isVisible && it.id == android.R.id.content }

        /** The settings screen: the profile tab, then its cover. */
        fun settings(phone: String, username: String): MainActivity {
            // Home.open signs in the given phone and username and opens home. Home.click on
            // "profile" then switches to the profile tab.
            val home = Home.open(phone, username)
            Home.click(home, "profile")
            // A 1×1 ARGB bitmap is drawn into on each poll. Its size only matters as somewhere to
            // draw.
            val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
            // Each poll runs the window's draw pass before looking up profileCover, so the cover
            // is searched for after the window has been drawn.
            Screens.until { home.window.decorView.draw(frame); Home.find(home, "profileCover") != null }
            Home.click(home, "profileCover")
            return home
        }
    }

    /** No account left signed in by the test before. */
    @Before
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Remote Config values are read from the properties file named by REMOTE_VALUES_PROPERTY.
     * minimum_supported_version=7.0.0 gates the launch, and fetchAndActivate applies it before the
     * launcher starts.
     */
    @Test
    fun forceUpdateGateSendsToTheStore() {
        val remote = File.createTempFile("remote-config", ".properties")
        remote.writeText("minimum_supported_version=7.0.0\n")
        System.setProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY, remote.path)
        try {
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            FirebaseAuth.getInstance().signOut()
            val launcher = Screens.launch()
            Screens.click(launcher, "Skip")
            // After Skip, the gate shows a RateAppFragment over the launcher's content.
            // assertNull(Screens.follow()) then checks that no next activity was started.
            Screens.until { top(launcher) is RateAppFragment }
            assertNull(Screens.follow())
            Home.click(launcher, "second_text")
            // The gate's "second_text" button starts an activity whose data URI has the scheme
            // "market".
            assertEquals("market", shadowOf(Screens.app).nextStartedActivity.data!!.scheme)
        } finally {
            remote.writeText("")
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            System.clearProperty(FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY)
        }
    }

    @Test
    fun walkthroughOffersSignInAndSignUp() {
        val a = walkthrough()
        // "pager_name" leads to the email screen and "pager_action" to the phone screen. Back in
        // between returns to the walkthrough, so both are offered from it.
        Home.click(a, "pager_name")
        assertTrue(top(a) is EmailFragment)
        a.onBackPressed()
        Screens.idle()
        Home.click(a, "pager_action")
        assertTrue(top(a) is LoginPhoneFragment)
    }

    @Test
    fun tapOnAWalkthroughPageGoesToTheNextPage() {
        val a = walkthrough()
        val pager = Screens.byId<ViewPager>(a, "pager")!!
        // Screens.currentPage is null until the pager has a page fragment, so the starting item is
        // read only once one is shown.
        Screens.until { Screens.currentPage(a) != null }
        val before = pager.currentItem
        // A tap: one press and its release on the page shown.
        val page = Screens.currentPage(a)!!.requireView()
        val now = SystemClock.uptimeMillis()
        // A press and a release at the same point, 80 ms apart, with nothing in between, form a
        // tap rather than a drag. The pager must advance by exactly one page.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 20f, 20f, 0))
        Screens.idle()
        assertEquals(before + 1, pager.currentItem)
    }

    @Test
    fun phoneSignInOfAKnownAccountOpensHome() {
        // signedInAccount creates the account beforehand and returns its uid. The later
        // assertEquals then proves that phone sign-in reuses that account instead of making a new
        // one.
        val uid = Screens.signedInAccount("+12025550141", "known")
        val a = walkthrough()
        phoneSignIn(a, "2025550141") { "000000" }
        // The first typed code, "000000", is rejected and the error text must appear. typeCode
        // then clears those six digits and types the code actually sent.
        Screens.until { Screens.texts(a).contains("The sms verification code is invalid. Please resend the code and try again.") }
        typeCode(a, PhoneAuthProvider.getSentCode("+12025550141")!!)
        Screens.until { FirebaseAuth.getInstance().currentUser != null }
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
        // Waits for the account fetch to pass through the relay before checking that MainActivity
        // followed.
        Screens.until { Relay.seen("GET accounts/$uid").isNotEmpty() }
        assertTrue(Screens.next() is MainActivity)
    }

    @Test
    fun backFromTheCodeStepKeepsTheNumberAndSendsACorrectedOne() {
        val a = walkthrough()
        val pager = Screens.byId<ViewPager>(a, "pager")!!
        Home.click(a, "pager_action")
        sendCode(a, "2025550148")
        // The walkthrough advances every 4.5 s while in front; under the phone screen it stays.
        val page = pager.currentItem
        // Long enough for the walkthrough to advance at least once if it were still in front. An
        // unchanged item shows that it paused under the phone screen.
        Screens.idle(40)
        assertEquals(page, pager.currentItem)
        a.onBackPressed()
        Screens.idle()
        assertTrue(top(a) is LoginPhoneFragment)
        // Back returns to the phone screen with the earlier number still there, shown as
        // "(202)-555-0148".
        assertTrue(Screens.texts(a).contains("(202)-555-0148"))
        Screens.byId<EditText>(a, "phoneInput")!!.setText("")
        // sendCode's wait requires a code sent to the new number, so the corrected number must
        // actually go out.
        sendCode(a, "2025550149")
    }

    @Test
    fun aHalfTypedCodeComesBackAfterTheProcessEnds() {
        val a = walkthrough()
        Home.click(a, "pager_action")
        sendCode(a, "2025550153")
        // Three of the six digits are typed.
        Screens.type(Screens.byId<View>(a, "codeConfirmationView")!!, "123")
        // The system keeps the saved state as a parcel while the process is gone.
        val saved = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, saved)
        // Writing the bundle to a Parcel and reading it back means only state that survives
        // marshalling reaches the new activity. The activity's class loader lets the app's own
        // Parcelable classes be read back.
        val parcel = Parcel.obtain()
        parcel.writeBundle(saved)
        val bytes = parcel.marshall()
        parcel.recycle()
        val back = Parcel.obtain()
        back.unmarshall(bytes, 0, bytes.size)
        back.setDataPosition(0)
        val state = back.readBundle(a.classLoader)!!
        back.recycle()
        // A new OnboardingActivity with the same intent is given the restored bundle through
        // setup, as after a process restart.
        val b = Robolectric.buildActivity(OnboardingActivity::class.java, a.intent).setup(state).get()
        Screens.idle()
        val code = Screens.byId<ViewGroup>(b, "codeConfirmationView")!!
        // The digits are read from each child's contentDescription. Children without one add
        // nothing, so the three typed digits give "123".
        assertEquals("123", code.children.mapNotNull { it.contentDescription }.joinToString(""))
    }

    @Test
    fun digitsTheKeyboardCommitsAtOnceAreEntered() {
        val a = walkthrough()
        Home.click(a, "pager_action")
        sendCode(a, "2025550154")
        val code = Screens.byId<ViewGroup>(a, "codeConfirmationView")!!
        // What the input method's connection sends for a commit of several characters.
        code.dispatchKeyEvent(KeyEvent(SystemClock.uptimeMillis(), "123", KeyCharacterMap.VIRTUAL_KEYBOARD, 0))
        Screens.idle()
        assertEquals("123", code.children.mapNotNull { it.contentDescription }.joinToString(""))
    }

    @Test
    fun emailLinkSignInAsksForAUsername() {
        val a = walkthrough()
        Home.click(a, "pager_name")
        val email = Screens.byId<EditText>(a, "emailInput")!!
        // A text without "@" is rejected on the spot with the error text, and no link is sent.
        email.setText("ann.example.com")
        Home.click(a, "sendButton")
        assertTrue(Screens.texts(a).contains("Please check email and try again"))
        email.setText("ann@example.com")
        Home.click(a, "sendButton")
        // Waits until the sign-in link for this address has been sent, then takes it.
        Screens.until { FirebaseAuth.getInstance().getSentSignInLink("ann@example.com") != null }
        val link = FirebaseAuth.getInstance().getSentSignInLink("ann@example.com")!!
        // The link, opened from the mail, reaches the activity the manifest names for it.
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(Screens.app.packageName)
        // The link is resolved through the package manager. This checks that the manifest routes
        // it to LauncherActivity, and the test then starts that activity with it.
        val target = Screens.app.packageManager.resolveActivity(open, 0)!!.activityInfo.name
        assertEquals(LauncherActivity::class.java.name, target)
        val launcher = Screens.start(open.setClassName(Screens.app, target))
        Screens.until { top(launcher) is UsernameFragment }
        // Opening the link signs in the email user and brings up the username step.
        assertEquals("ann@example.com", FirebaseAuth.getInstance().currentUser!!.email)
    }

    @Test
    fun newAccountGetsAFreeUsername() {
        // Creates an account that already holds the username "taken", so "Taken" collides with it
        // despite the different case.
        Screens.signedInAccount("+12025550142", "taken")
        val a = walkthrough()
        phoneSignIn(a, "2025550143") { it }
        Screens.until { Screens.byId<EditText>(a, "editText") != null }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val name = Screens.byId<EditText>(a, "editText")!!
        // A taken name (in any case) and an empty one leave no way on.
        name.setText("Taken")
        Screens.until { Screens.texts(a).contains("That username is taken.") }
        // sizeTextView appears only once a name is accepted. Clicking it submits the name, which
        // is what produces the POST checked below.
        assertNull(Home.find(a, "sizeTextView"))
        name.setText("")
        // Nothing is asked of the backend for an empty name: the check's delay passes with no way on.
        Screens.idle(8)
        assertNull(Home.find(a, "sizeTextView"))
        name.setText("newbie")
        Screens.until { Home.find(a, "sizeTextView") != null }
        Home.click(a, "sizeTextView")
        Screens.until { Relay.seen("POST accounts/$uid").isNotEmpty() }
        // Relay notes "METHOD path body", so a lookup of an empty name would be recorded as "GET
        // accounts/username/ " followed by its body. No entry may contain "username/ ".
        assertTrue(Relay.seen("GET accounts/username/").none { it.contains("username/ ") })
        // single() requires exactly one POST for this account, and its body must carry the chosen
        // name.
        assertTrue(Relay.seen("POST accounts/$uid").single().contains("\"username\":\"newbie\""))
        assertTrue(Screens.next() is MainActivity)
    }

    @Test
    fun turningThePhoneOnTheUsernameStepKeepsTheSignIn() {
        val a = walkthrough()
        phoneSignIn(a, "2025550150") { it }
        Screens.until { Screens.byId<EditText>(a, "editText") != null }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // recreate() stands for a rotation. The same user must still be signed in afterwards.
        a.recreate()
        Screens.idle()
        assertEquals(uid, FirebaseAuth.getInstance().currentUser?.uid)
    }

    @Test
    fun turningThePhoneAsTheUsernameIsAcceptedKeepsTheAppRunning() {
        val a = walkthrough()
        phoneSignIn(a, "2025550152") { it }
        Screens.until { Screens.byId<EditText>(a, "editText") != null }
        Screens.byId<EditText>(a, "editText")!!.setText("quickturn")
        Screens.until { Home.find(a, "sizeTextView") != null }
        // The form scrolls to the shown button 800 ms later; the screen is gone by then.
        a.recreate()
        // The test passes if idling after recreate throws nothing.
        Screens.idle(10)
    }

    @Test
    fun phoneNumberExplanationPopsUpAndCloses() {
        val a = walkthrough()
        Home.click(a, "pager_action")
        // The edit-phone button opens ChoiceFragment, and picking "value" returns to the phone
        // screen.
        Home.click(a, "editPhoneButton")
        assertTrue(top(a) is ChoiceFragment)
        Home.click(a, "value")
        assertTrue(top(a) is LoginPhoneFragment)
    }

    @Test
    fun launchWaitsForBiometricsAndChatsAreSecure() {
        // Creates the account "sam" that the chat search below must find.
        Peer("sam")
        val home = Home.open("+12025550144", "locker")
        home.getBiometricsManager().setLaunchAuthEnabled(true)
        val launcher = Screens.launch()
        // With launch authentication on, the launcher first shows the biometric prompt. A failed
        // attempt must not lead to the next activity, and only a successful one does.
        assertTrue(top(launcher) is BiometricFragment)
        ShadowBiometricPrompt.failCurrentSessionOnce()
        Screens.idle()
        assertNull(Screens.follow())
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        val main = Screens.next() as BaseActivity
        main.getBiometricsManager().setLaunchAuthEnabled(false)
        // Home is not window-secured: FLAG_SECURE is clear until a chat is opened.
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        // A new chat with sam, as Talk.compose makes it, waiting out the search as it lands.
        Home.click(main, "back_icon")
        val compose = Home.view(main, "fragmentContainer")
        (Home.view(main, "tagInput", compose) as EditText).setText("sam")
        Screens.until { Home.texts(Home.view(main, "contactsListView", compose)).contains("sam") }
        Talk.row(main, "sam", Home.view(main, "contactsListView", compose)).performClick()
        Screens.idle()
        Home.click(main, "statusView")
        // Opening the chat's status view must set FLAG_SECURE on the window.
        Screens.until { main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
    }

    @Test
    fun signOutTellsTheBackendAndReturnsToTheWalkthrough() {
        val home = settings("+12025550145", "leaver")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        Home.click(home, "addressText")
        // "addressText" opens a confirmation dialog, and its positive button confirms the
        // sign-out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.until { Relay.seen("PUT accounts/$uid/logout/").isNotEmpty() && FirebaseAuth.getInstance().currentUser == null }
        // Exactly one logout request reaches the backend, and the app returns to the launcher.
        assertEquals(1, Relay.seen("PUT accounts/$uid/logout/").size)
        assertTrue(Screens.next() is LauncherActivity)
    }

    @Test
    fun deleteAccountNeedsTheOwnUsername() {
        val home = settings("+12025550146", "goner")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        Home.click(home, "detailText")
        val input = Screens.byId<EditText>(home, "input_field")!!
        val delete = Screens.byId<View>(home, "tertiary_text")!!
        // Delete stays disabled for a wrong name such as "gonr", which shows the detail_text
        // message instead, and is enabled only for the account's own username "goner".
        assertFalse(delete.isEnabled)
        input.setText("gonr")
        Screens.until { Screens.byId<View>(home, "detail_text")!!.visibility == View.VISIBLE }
        assertFalse(delete.isEnabled)
        input.setText("goner")
        Screens.until { delete.isEnabled }
        Home.click(home, "tertiary_text")
        Screens.until { Relay.seen("DELETE accounts/$uid").isNotEmpty() && FirebaseAuth.getInstance().currentUser == null }
        // Exactly one DELETE for this uid, after which no user is signed in and the launcher
        // follows.
        assertEquals(1, Relay.seen("DELETE accounts/$uid").size)
        assertTrue(Screens.next() is LauncherActivity)
    }

    @Test
    fun leavingDeleteAccountWhileTheNameIsCheckedKeepsTheAppRunning() {
        val home = settings("+12025550151", "stayer")
        Home.click(home, "detailText")
        Screens.byId<EditText>(home, "input_field")!!.setText("stay")
        // Back is pressed while the name check for "stay" is still pending.
        home.onBackPressed()
        // The name's check comes 0.8 s after the typing, with the screen gone.
        Screens.idle(10)
        // The app kept running and the delete screen is gone.
        assertNull(Screens.byId<EditText>(home, "input_field"))
    }

    @Test
    fun newPushTokenReachesTheBackend() {
        Home.open("+12025550147", "pusher")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Firebase hands a new token to the service the manifest declares for MESSAGING_EVENT.
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(Screens.app.packageName)
        // Resolving MESSAGING_EVENT through the package manager checks that the manifest names
        // RAFirebaseMessagingService. The test then creates it and calls onNewToken directly.
        val service = Screens.app.packageManager.resolveService(event, 0)!!.serviceInfo.name
        assertEquals(RAFirebaseMessagingService::class.java.name, service)
        Robolectric.buildService(RAFirebaseMessagingService::class.java, event).create().get().onNewToken("token-147")
        Screens.until { Relay.seen("POST devices/").any { it.contains(uid) } }
        // Exactly one device registration mentions this uid, and it carries the new pushToken.
        assertTrue(Relay.seen("POST devices/").single { it.contains(uid) }.contains("\"pushToken\":\"token-147\""))
    }
}
