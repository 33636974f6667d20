package start

import android.app.Activity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the program's Application and launcher from the manifest, against
 * the stand-ins and the backend stand-in; prints each screen it reaches and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    companion object {
        /** Before the Application is made: it reads the backend's URLs when it starts. */
        @BeforeClass
        @JvmStatic
        fun prepare() {
            if (System.getProperty("dust.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
            Screens.prepare()
        }
    }

    private val shots = File(System.getProperty("dust.screenshots", "target/screens"))
    private var n = 0
    private var reported = 0

    private fun show(activity: Activity) {
        n++
        val file = File(shots, "%02d-%s.png".format(n, activity.javaClass.simpleName))
        val saved = Screens.screenshot(activity, file)
        println("== Screen $n: ${activity.javaClass.name}")
        Screens.texts(activity).forEach { println("   $it") }
        println(if (saved) "   (screenshot: ${file.absolutePath})" else "   (no screenshot)")
        val recorded = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordedExceptions
        recorded.drop(reported).forEach { println("   (recorded failure: $it)") }
        reported = recorded.size
    }

    @Test
    fun start() {
        var activity = Screens.launch()
        show(activity)
        Screens.click(activity, "Skip")
        activity = Screens.follow()!!
        show(activity)
        // The walkthrough's sign-up choice opens the phone screen.
        Screens.click(activity, "Pager action")
        show(activity)
        // A phone number, then the code the sign-in stand-in "sent" by SMS.
        val phone = Screens.byId<android.widget.EditText>(activity, "phoneInput")!!
        "2025550123".forEach { phone.append(it.toString()) }
        Screens.idle()
        Screens.click(activity, "Continue")
        show(activity)
        val code = com.google.firebase.auth.PhoneAuthProvider.getSentCode("+12025550123")
        println("   (code sent: $code)")
        Screens.type(Screens.byId<android.view.View>(activity, "codeConfirmationView")!!, code ?: "")
        Screens.idle(10)
        show(activity)
        var next = Screens.follow()
        while (next != null) {
            activity = next
            show(activity)
            next = Screens.follow()
        }
        // An account that signed up earlier and is signed in: the launcher takes it to the home
        // screen.
        println("== An account signed in on the stand-ins: ${Screens.signedInAccount("+14155550142", "ada")}")
        activity = Screens.launch()
        show(activity)
        Screens.click(activity, "Skip")
        next = Screens.follow()
        while (next != null) {
            activity = next
            show(activity)
            next = Screens.follow()
        }
    }
}
