package start

import android.app.Activity
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the program's Application and launcher from the manifest, against
 * the stand-ins and the backend stand-in; prints each screen it reaches and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ProgramStart {
    companion object {
        /** Before the Application is made: it reads the backend's URLs when it starts. */
        @BeforeClass
        @JvmStatic
        fun prepare() {
            if (System.getProperty("dust.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
            Screens.prepare()
        }

        private var n = 0
        private var reported = 0
    }

    private val shots = File(System.getProperty("dust.screenshots", "target/screens"))

    /** Each run begins with no account signed in on the sign-in stand-in. */
    @Before
    fun signOut() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

    private fun show(activity: Activity) {
        n++
        val file = File(shots, "%02d-%s.png".format(n, activity.javaClass.simpleName))
        val saved = Screens.screenshot(activity, file)
        println("== Screen $n: ${activity.javaClass.name}")
        Screens.texts(activity).forEach { println("   $it") }
        Screens.checkedTab(activity)?.let { println("   (tab: $it, page: ${Screens.currentPage(activity)?.javaClass?.name})") }
        println(if (saved) "   (screenshot: ${file.absolutePath})" else "   (no screenshot)")
        val recorded = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordedExceptions
        recorded.drop(reported).forEach { println("   (recorded failure: $it)") }
        reported = recorded.size
    }

    /** A new install: the intro video, the walkthrough, then sign-up by phone as far as it goes. */
    @Test
    fun a_newInstall() {
        println("== A new install")
        var activity = Screens.launch()
        show(activity)
        Screens.click(activity, "Skip")
        activity = Screens.next()
        show(activity)
        // The walkthrough's sign-up choice opens the phone screen.
        Screens.click(activity, "Sign up with your phone")
        show(activity)
        // A phone number, then the code the sign-in stand-in "sent" by SMS.
        val phone = Screens.byId<android.widget.EditText>(activity, "phoneInput")!!
        "2025550123".forEach { phone.append(it.toString()) }
        Screens.idle()
        Screens.click(activity, "Continue")
        runCatching { Screens.until { com.google.firebase.auth.PhoneAuthProvider.getSentCode("+12025550123") != null } }
        show(activity)
        val code = com.google.firebase.auth.PhoneAuthProvider.getSentCode("+12025550123")
        println("   (code sent: $code)")
        Screens.type(Screens.byId<android.view.View>(activity, "codeConfirmationView")!!, code ?: "")
        // The new account's next step: its username.
        runCatching { Screens.until { Screens.byId<android.view.View>(activity, "sizeTextView") != null } }
        show(activity)
        followAll()
    }

    /** An account that signed up earlier and is signed in: the home screen and its four tabs. */
    @Test
    fun b_signedIn() {
        println("== An account signed in on the stand-ins: ${Screens.signedInAccount("+14155550142", "ada")}")
        val activity = Screens.launch()
        show(activity)
        Screens.click(activity, "Skip")
        val home = Screens.next()
        show(home)
        followAll()
        for (tab in listOf("people", "blasts", "profile", "chatList")) {
            Screens.byId<android.view.View>(home, tab)?.performClick() ?: continue
            Screens.idle()
            show(home)
        }
    }

    /** Remote Config asks for a newer version than this one: the launcher's force-update gate. */
    @Test
    fun c_forceUpdate() {
        val remote = File.createTempFile("remote-config", ".properties")
        remote.writeText("minimum_supported_version=7.0.0\n")
        println("== Remote Config: $remote: ${remote.readText().trim()}")
        System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY, remote.path)
        try {
            // The program fetches when its process comes to the foreground; Robolectric keeps one
            // process for the whole class, so the fetch is made here as the next start would.
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
            com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
            val activity = Screens.launch()
            show(activity)
            Screens.click(activity, "Skip")
            show(activity)
            followAll()
        } finally {
            remote.writeText("")
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
            System.clearProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.REMOTE_VALUES_PROPERTY)
        }
    }

    /** Shows each activity the program starts in turn; returns the last one. */
    private fun followAll(): Activity? {
        var last: Activity? = null
        var next = Screens.follow()
        while (next != null) {
            last = next
            show(next)
            next = Screens.follow()
        }
        return last
    }
}
