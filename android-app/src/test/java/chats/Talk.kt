package chats

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import chats.Home.view
import org.json.JSONArray
import start.Screens

/** What a person does on the chat screens of the program, by the views' ids. */
object Talk {
    /** A conversation open on the program's screen with a second account that is online. */
    fun chat(me: String, phone: String, other: String): Pair<Activity, Peer> {
        val peer = Peer(other).connect()
        val a = Home.open(phone, me)
        compose(a, other)
        // The new conversation has loaded (its empty state shows) before the first text is typed.
        Screens.until { Home.find(a, "empty_msg_list_text") != null }
        send(a, "hello $other")
        return a to peer
    }

    /** From the chat list: the compose screen, a search for each name, each one picked, then start. */
    fun compose(a: Activity, vararg names: String) {
        Home.tap(a, "New chat")
        val compose = view(a, "fragmentContainer")
        for (name in names) {
            (view(a, "tagInput", compose) as EditText).setText(name)
            Screens.until { name in Home.texts(view(a, "contactsListView", compose)) }
            row(a, name, view(a, "contactsListView", compose)).performClick()
            Screens.idle()
        }
        Home.tap(a, "Start chat")
        Screens.until { Home.find(a, "view_message_input") != null }
    }

    /** Types the text and taps Send; a text that is sent is waited for until its row says it was sent. */
    fun send(a: Activity, text: String) {
        (view(a, "view_message_input") as EditText).setText(text)
        Home.tap(a, "Send")
        if (text.isBlank()) Screens.idle() else Screens.until { rowTexts(a, text).any { it.startsWith("Sent") || it.startsWith("Read by") } }
    }

    /** The texts of the open conversation's row that shows the text; none while no such row is shown. */
    fun rowTexts(a: Activity, text: String): List<String> {
        val list = Home.find(a, "chat_screen_msg_recycler_view") ?: return emptyList()
        return if (text in Home.texts(list)) Home.texts(row(a, text, list)) else emptyList()
    }

    /** The open conversation's messages, or none while it shows its empty state. */
    fun shownIfAny(a: Activity): List<String> =
        (Home.find(a, "chat_screen_msg_recycler_view") as RecyclerView?)?.let { items(it, "messageText") } ?: emptyList()

    /** The texts of the open conversation's messages, newest first. */
    fun shown(a: Activity): List<String> = items(view(a, "chat_screen_msg_recycler_view") as RecyclerView, "messageText")

    /** The chat list's rows, by the title each shows. */
    fun chats(a: Activity): List<String> = (Home.find(a, "item_list") as RecyclerView?)?.let { items(it, "bubbleName") } ?: emptyList()

    fun items(list: RecyclerView, idName: String): List<String> {
        val id = list.resources.getIdentifier(idName, "id", list.context.packageName)
        return (0 until list.childCount).mapNotNull { (list.getChildAt(it).findViewById<View>(id) as? android.widget.TextView)?.takeIf { v -> v.isShown }?.text?.toString() }
    }

    /** The row of a list that shows the text. */
    fun row(a: Activity, text: String, list: View): View {
        val hit = Home.texts(list).indexOf(text)
        check(hit >= 0) { "no row '$text' in ${Home.texts(list)}" }
        var v: View = findText(list, text)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun findText(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is android.widget.TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Swipes the chat list's row with that title to the left until its delete button shows, then
     * taps at x (the right edge, where the button is drawn, unless told otherwise). The list is
     * drawn between the moves, as the screen would be, since the swipe draws the button.
     */
    fun swipe(a: Activity, title: String, tapX: Float? = null) {
        val list = view(a, "item_list") as RecyclerView
        val row = row(a, title, list)
        val y = row.top + row.height / 2f
        val w = list.width.toFloat()
        fun touch(action: Int, x: Float) {
            val e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)
            list.dispatchTouchEvent(e)
            e.recycle()
            list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        }
        touch(MotionEvent.ACTION_DOWN, w - 20)
        for (f in listOf(0.9f, 0.8f, 0.6f, 0.4f, 0.3f)) touch(MotionEvent.ACTION_MOVE, w * f)
        touch(MotionEvent.ACTION_UP, w * 0.3f)
        Screens.idle(1)
        touch(MotionEvent.ACTION_DOWN, tapX ?: (w - 10))
        touch(MotionEvent.ACTION_UP, tapX ?: (w - 10))
        Screens.idle(6)
    }

    /** The in-app banners on screen, by their text. */
    fun banners(a: Activity): List<String> {
        val id = a.resources.getIdentifier("caption_text", "id", a.packageName)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.id == id) out += (v as android.widget.TextView).text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
        return out
    }

    /** The id of the conversation the peer has with the others, the newest first. */
    fun conversationOf(peer: Peer): String = JSONArray(peer.call("GET", "conversations", null)).getJSONObject(0).getString("id")
}
