package blasts

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.blast.BlastListFragment
import app.blast.ImageBlastFragment
import chats.Home
import chats.Peer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import start.Screens
import java.net.InetSocketAddress

/** The blasts tab of the program's home screen, and what a person does there, by the views' ids. */
object Feed {
    fun id(name: String) = Screens.app.resources.getIdentifier(name, "id", Screens.app.packageName)

    fun nav(a: Activity): BottomNavigationView = a.findViewById(id("mainBottomNavigation"))

    /** Taps the Blasts tab. */
    fun open(a: Activity) {
        Home.tap(a, "Blasts")
        Screens.idle(8)
    }

    fun badgeShown(a: Activity) = nav(a).getBadge(id("blasts"))?.isVisible == true

    /** The blasts tab's page (the pager keeps its neighbours, the profile's blasts among them, laid out). */
    fun page(a: Activity): View =
        (a as FragmentActivity).supportFragmentManager.fragments.first { it is BlastListFragment }.requireView()

    fun list(a: Activity): RecyclerView = Home.view(a, "blastRecycler", page(a)) as RecyclerView

    /** From the feed: the blast editor, the text typed, then its send button; the editor's view. */
    fun compose(a: Activity, text: String): View {
        Home.tap(a, "New blast")
        val editor = (a as FragmentActivity).supportFragmentManager.fragments.last { it is ImageBlastFragment }.requireView()
        (Home.view(a, "messageText", editor) as EditText).setText(text)
        Home.view(a, "toolbarTitle", editor).performClick()
        Screens.idle()
        return editor
    }

    /**
     * Each row of the feed, newest first (at most [limit]), as the texts it shows: each scrolled
     * into view in turn, as a person reads on, then the list back at its top.
     */
    fun rows(a: Activity, limit: Int = Int.MAX_VALUE): List<List<String>> {
        val list = Home.find(a, "blastRecycler", page(a)) as RecyclerView? ?: return emptyList()
        val rows = (0 until minOf(limit, list.adapter!!.itemCount)).map { Home.texts(row(list, it)) }
        if (rows.isNotEmpty()) row(list, 0)
        return rows
    }

    /** The row at this position of the list, scrolled into view. */
    private fun row(list: RecyclerView, at: Int): View {
        list.findViewHolderForAdapterPosition(at)?.let { return it.itemView }
        list.scrollToPosition(at)
        Screens.idle(1)
        return list.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** The feed's blasts, newest first, by their texts. */
    fun shown(a: Activity, limit: Int = Int.MAX_VALUE): List<String> = rows(a, limit).map { it.first() }

    /** Opens the blast of the feed's row (0 the newest): its blast screen. */
    fun openBlast(a: Activity, row: Int) {
        row(list(a), row).findViewById<View>(id("messageContainerLayout")).performClick()
        Screens.idle()
    }

    /** The link previews that the blast screen on top shows, by their texts. */
    fun previews(a: Activity): List<String> {
        val blast = (a as FragmentActivity).supportFragmentManager.fragments.last { it is app.blast.BlastDetailFragment }.requireView()
        return Home.find(a, "messageList", blast)?.let { Home.texts(it) } ?: emptyList()
    }

    /** Pulls the feed down: its refresh listener, as the gesture calls it. */
    fun refresh(a: Activity) {
        val feed = Home.view(a, "blastList", page(a))
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(feed)
        (listener as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Taps the text where a person would: the nearest view around it that takes taps. */
    fun tap(a: Activity, text: String) {
        var v: View = Screens.find(a, text) ?: error("no \"$text\" in ${Home.texts(Screens.top(a))}")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        Screens.idle(8)
    }

    /** The titles of the popup menu on screen (the last window the program opened). */
    fun menu(): List<String> = popup().let { m -> (0 until m.adapter.count).map { (m.adapter.getItem(it) as android.view.MenuItem).title.toString() } }

    fun pick(title: String) {
        val menu = popup()
        val at = menu().indexOf(title)
        check(at >= 0) { "no menu item $title in ${menu()}" }
        menu.performItemClick(menu.getChildAt(at), at, menu.adapter.getItemId(at))
        Screens.idle(8)
    }

    private fun popup(): ListView {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun find(v: View): ListView? = v as? ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(windows.last())!!
    }

    /** Lets the program run until the condition holds (its requests go out in the background). */
    fun until(condition: () -> Boolean) = Screens.until(condition = condition)

    /** A request from another device of the account: straight to the backend stand-in, with its ID token. */
    fun call(account: String, method: String, path: String, body: JSONObject? = null) = JSONObject(Peer.rest(Peer.jwt(account), method, path, body))

    /** An account signed in on the stand-ins that follows the others. */
    fun following(phone: String, username: String, vararg others: Peer): String {
        val me = Screens.signedInAccount(phone, username)
        for (other in others) call(me, "POST", "relationships/addFriend", JSONObject().put("accountId", me).put("dustFriendId", other.id))
        return me
    }

    /** The user's blasts that the viewer gets from the backend, newest first. */
    fun blastsOf(viewer: String, user: String): List<JSONObject> =
        call(viewer, "GET", "blasts/profile?userId=$user&pageSize=20").getJSONArray("data").let { d -> List(d.length()) { d.getJSONObject(it) } }

    fun relationship(of: String, with: String) = call(of, "GET", "relationships?otherAccountId=$with")

    /** The blasts' texts in the program's storage (its Room database). */
    fun cached(): List<String?> = SQLiteDatabase.openDatabase(Screens.app.getDatabasePath("room-db").path, null, SQLiteDatabase.OPEN_READONLY)
        .use { db -> db.rawQuery("SELECT text FROM Blasts ORDER BY createdAt DESC", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } } }

    /** Blasts the text from the peer's own device, as its program would; its creation time. */
    fun blast(peer: Peer, text: String, urls: org.json.JSONArray? = null): Long =
        JSONObject(peer.call("POST", "blasts", JSONObject().put("text", text).put("urls", urls))).getLong("createdAt")

    /** A web page served from this machine; its address. */
    fun page(html: String): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { x ->
            val body = html.toByteArray()
            x.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            x.sendResponseHeaders(200, body.size.toLong())
            x.responseBody.use { it.write(body) }
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}/page"
    }
}
