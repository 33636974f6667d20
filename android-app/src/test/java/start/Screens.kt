package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.keystore.AndroidKeyStoreProvider
import stubs.server.BackendServer
import java.io.File
import java.io.FileOutputStream
import java.security.Security
import java.time.Duration

/**
 * Drives the program the way a person would under Robolectric: starts the launcher the manifest
 * names, follows each activity the program starts, and reads what each screen shows.
 */
object Screens {
    /**
     * The device's key store and the backend stand-in, then the URLs the program reads. One backend
     * serves the whole run: a test class in another sandbox (other graphics mode) finds it by them.
     */
    fun prepare() {
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        if (System.getProperty("dust.api.url") == null) {
            BackendServer.start(0, 0).also {
                System.setProperty("dust.api.url", it.apiUrl())
                System.setProperty("dust.socket.url", it.socketUrl())
            }
        }
    }

    /**
     * A backend stand-in of the test class's own, started with the given system properties (such
     * as a short lifetime) and handed to the program before it starts; the returned call puts the
     * shared one back.
     */
    fun ownBackend(vararg settings: Pair<String, String>): () -> Unit {
        settings.forEach { (k, v) -> System.setProperty(k, v) }
        val server = BackendServer.start(0, 0)
        settings.forEach { (k, _) -> System.clearProperty(k) }
        val shared = listOf("dust.api.url" to server.apiUrl(), "dust.socket.url" to server.socketUrl())
            .associate { (k, v) -> (k to System.getProperty(k)).also { System.setProperty(k, v) } }
        return {
            shared.forEach { (k, v) -> System.setProperty(k, v) }
            server.stop()
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    val apiUrl: String get() = System.getProperty("dust.api.url")

    /**
     * An account that signed up earlier: signs the phone number in on the sign-in stand-in (the
     * code it "sends" is read back) and, when the backend stand-in does not know the account yet,
     * creates it there with the username, as the program's sign-up does.
     */
    fun signedInAccount(phone: String, username: String): String {
        val auth = com.google.firebase.auth.FirebaseAuth.getInstance()
        var verificationId: String? = null
        com.google.firebase.auth.PhoneAuthProvider.verifyPhoneNumber(
            com.google.firebase.auth.PhoneAuthOptions.newBuilder().setPhoneNumber(phone)
                .setCallbacks(object : com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    override fun onVerificationCompleted(credential: com.google.firebase.auth.PhoneAuthCredential) {}
                    override fun onVerificationFailed(e: com.google.firebase.FirebaseException) = throw e
                    override fun onCodeSent(id: String, token: com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken) {
                        verificationId = id
                    }
                }).build()
        )
        until { verificationId != null }
        val code = com.google.firebase.auth.PhoneAuthProvider.getSentCode(phone)!!
        auth.signInWithCredential(com.google.firebase.auth.PhoneAuthProvider.getCredential(verificationId!!, code))
        until { auth.currentUser != null }
        val user = auth.currentUser!!
        val token = user.getIdToken(false).result!!.token!!
        val url = java.net.URL(apiUrl + "accounts/" + user.uid)
        val exists = (url.openConnection() as java.net.HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer $token")
            responseCode == 200 && !inputStream.reader().readText().contains("\"account\":null")
        }
        if (!exists) {
            (url.openConnection() as java.net.HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write("{\"id\":\"${user.uid}\",\"username\":\"$username\",\"isOverThirteen\":true}".toByteArray()) }
                check(responseCode == 200) { "account not created: $responseCode" }
            }
        }
        return user.uid
    }

    /** Runs the main looper and lets background work land, a few rounds. */
    fun idle(rounds: Int = 5) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            Thread.sleep(150)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lets the program run until the condition holds: its requests and database work run in the
     * background, so a test waits for what it then checks, up to a deadline a busy machine meets.
     */
    fun until(seconds: Int = 60, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(1)
        }
    }

    private var providersOf: Application? = null

    /** What Android does as the process starts: the manifest's content providers are made. */
    fun installProviders() {
        if (providersOf === app) return
        providersOf = app
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>, it.authority)
        }
    }

    fun launch(): Activity {
        installProviders()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** The next activity the program started, started in turn; null when there is none. */
    fun follow(): Activity? {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return null
            if (next.component != null && next.component!!.packageName == app.packageName) return start(next)
            println("   (the program asked for another app: $next)")
        }
    }

    /** The next activity of the program, once the program has started one (up to the deadline), started in turn. */
    fun next(seconds: Int = 60): Activity {
        var next: Activity? = null
        until(seconds) { next = follow(); next != null }
        return next!!
    }

    /** The view on top: the last fragment shown over the activity's content, or the activity's. */
    fun top(activity: Activity): View {
        val fm = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager
        val shown = fm?.fragments?.lastOrNull { it.isVisible && it.view != null && it.id == android.R.id.content }
        return shown?.view ?: activity.window.decorView
    }

    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            // A pager keeps its neighbours' pages laid out beside the one it shows.
            if (v is androidx.viewpager.widget.ViewPager) {
                for (i in 0 until v.childCount) if (v.getChildAt(i).left - v.paddingLeft == v.scrollX) walk(v.getChildAt(i))
            } else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(top(activity))
        return out
    }

    /** The title of the bottom navigation's checked tab, or null where the screen has none. */
    fun checkedTab(activity: Activity): String? {
        fun walk(v: View): com.google.android.material.bottomnavigation.BottomNavigationView? {
            if (v is com.google.android.material.bottomnavigation.BottomNavigationView) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        val menu = walk(activity.window.decorView)?.menu ?: return null
        return (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.isChecked }?.title?.toString()
    }

    /** The fragment the home screen's pager shows. */
    fun currentPage(activity: Activity): androidx.fragment.app.Fragment? {
        val fm = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
        return fm.fragments.firstOrNull { f ->
            val parent = f.view?.parent as? androidx.viewpager.widget.ViewPager
            parent != null && f.view!!.left - parent.paddingLeft == parent.scrollX
        }
    }

    fun <T : View> byId(activity: Activity, name: String): T? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        @Suppress("UNCHECKED_CAST")
        return top(activity).findViewById<View>(id) as T?
    }

    /** Types the text as key presses into the view (it takes the focus first). */
    fun type(view: View, text: String) {
        view.requestFocus()
        for (c in text) {
            val code = if (c.isDigit()) android.view.KeyEvent.KEYCODE_0 + (c - '0') else android.view.KeyEvent.KEYCODE_SPACE
            view.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code))
            view.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code))
        }
        idle()
    }

    fun find(activity: Activity, text: String): View? {
        fun walk(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString().equals(text, ignoreCase = true)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(top(activity))
    }

    fun click(activity: Activity, text: String): Boolean {
        val v = find(activity, text) ?: return false
        v.performClick()
        idle()
        return true
    }

    /** Draws the screen into a PNG; false where the graphics mode cannot draw. */
    fun screenshot(activity: Activity, file: File): Boolean = try {
        val root = activity.window.decorView
        val w = if (root.width > 0) root.width else 1080
        val h = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.length() > 0
    } catch (e: Throwable) {
        false
    }
}
