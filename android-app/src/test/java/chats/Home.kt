package chats

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenmetro.dust.ui.main.MainActivity
import start.Screens

/** The program's account signed in from the start, on its home screen, and its views by id. */
object Home {
    fun open(phone: String, username: String): MainActivity {
        Screens.signedInAccount(phone, username)
        val launcher = Screens.launch()
        Screens.click(launcher, "Skip")
        return Screens.follow() as MainActivity
    }

    /** The visible view with that id name, the one drawn last (on top) when there are several. */
    fun view(a: Activity, name: String, root: View = a.window.decorView): View = find(a, name, root) ?: error("no visible view $name")

    fun find(a: Activity, name: String, root: View = a.window.decorView): View? {
        val id = a.resources.getIdentifier(name, "id", a.packageName)
        fun walk(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) walk(v.getChildAt(i))?.let { return it }
            return if (v.id == id) v else null
        }
        return walk(root)
    }

    /**
     * Taps the visible view that shows these words (its text, or an image's description), the one
     * drawn last (on top) when there are several, as a person taps what the screen says.
     */
    fun tap(a: Activity, words: String) {
        var v = shows(a, words) ?: error("nothing on screen shows '$words'")
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("'$words' is not tappable")
        check(v.performClick())
        Screens.idle()
    }

    /** The visible view that shows these words, the one drawn last (on top); null when none does. */
    fun shows(a: Activity, words: String): View? {
        fun walk(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) walk(v.getChildAt(i))?.let { return it }
            val shown = if (v is TextView) v.text else v.contentDescription
            return if (shown?.toString() == words) v else null
        }
        return walk(a.window.decorView)
    }

    fun click(a: Activity, name: String) {
        check(view(a, name).performClick())
        Screens.idle()
    }

    fun texts(v: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }

    fun dump(a: Activity, root: View = a.window.decorView) {
        fun walk(v: View, d: Int) {
            if (v.visibility != View.VISIBLE) return
            val name = try { if (v.id > 0) a.resources.getResourceEntryName(v.id) else "" } catch (e: Exception) { "?" }
            println("  ".repeat(d) + v.javaClass.simpleName + " #" + name + (if (v is TextView) " '" + v.text + "'" else "") + " " + v.width + "x" + v.height)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), d + 1)
        }
        walk(root, 0)
    }
}
