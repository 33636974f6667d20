package people

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import chats.Peer
import org.json.JSONObject
import start.Screens

/** A person's moves on the home screen of the program (chats.Home opens it), by view id and text. */
object Home {
    fun id(name: String) = Screens.app.resources.getIdentifier(name, "id", Screens.app.packageName)

    /** The signed-in account's home screen, with its controller to send the app to the background and back. */
    fun openWithController(): org.robolectric.android.controller.ActivityController<com.fenmetro.dust.ui.main.MainActivity> {
        Screens.click(Screens.launch(), "Skip")
        val main = org.robolectric.Robolectric.buildActivity(com.fenmetro.dust.ui.main.MainActivity::class.java, org.robolectric.Shadows.shadowOf(Screens.app).nextStartedActivity).setup()
        Screens.idle()
        return main
    }

    /** Taps the home screen's tab with that label. */
    fun tab(home: Activity, label: String) = chats.Home.tap(home, label)

    inline fun <reified T : Fragment> screen(home: Activity): View =
        (home as FragmentActivity).supportFragmentManager.fragments.last { it is T }.requireView()

    fun tap(root: View, name: String) {
        root.findViewById<View>(id(name)).performClick()
        Screens.idle()
    }

    /** Taps the text (or an image's description) where a person sees it: the nearest view around it that takes taps. */
    fun tapText(root: View, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if ((v as? TextView)?.text?.toString() == text || v.contentDescription?.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root) ?: error("no \"$text\" in ${chats.Home.texts(root)}")
        check(v.width > 0 && v.height > 0) { "\"$text\" can't be seen" }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        Screens.idle()
    }

    /** The last window the program opened (a popup menu or a dialog). */
    fun topWindow(): View {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).last()
    }

    /** Picks an item of the popup menu on screen. */
    fun pickFromMenu(title: String) {
        fun list(v: View): ListView? = v as? ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val menu = list(topWindow())!!
        val at = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as android.view.MenuItem).title == title }
        menu.performItemClick(menu.getChildAt(at), at, menu.adapter.getItemId(at))
        Screens.idle()
    }

    /** A REST call to the backend stand-in as the account with this id, from another of its devices. */
    fun rest(uid: String, method: String, path: String, body: JSONObject? = null) =
        JSONObject(Peer.rest(Peer.jwt(uid), method, path, body).ifEmpty { "{}" })

    fun follows(uid: String, other: String) = rest(uid, "GET", "relationships?otherAccountId=$other").getBoolean("isFriends")

    fun blocks(uid: String, other: String) = rest(uid, "GET", "relationships?otherAccountId=$other").getBoolean("isBlocked")

    /** The device's address book (the contacts provider), holding the rows a test puts in it. */
    class AddressBook : ContentProvider() {
        companion object { val rows = mutableListOf<Array<Any?>>() }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "display_name", "data1", "photo_uri")).apply { rows.forEach { addRow(it) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
