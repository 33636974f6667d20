/*
 * Wraps a socket.io client that connects over WebSocket only. Each incoming event in ALL_EVENTS
 * becomes a SocketEvent, passes through an internal relay and is republished on socketStream. The
 * adapter also subscribes to socketStream itself to drive its connected and authorized flags. A
 * connect event triggers a token fetch and an authorize emit, and the authorized reply releases
 * requests that emit queued while unauthorized. Listeners exist only between connectToSocket and
 * disconnect. The flags and queue are touched from the io scheduler, the main thread and socket
 * callbacks, with some methods synchronized on the instance.
 */
package dust.domain

import android.os.Handler
import android.os.Looper

import com.jakewharton.rxrelay2.BehaviorRelay

import network.ApiConfig

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONException
import org.json.JSONObject

import com.fenmetro.dust.utils.Log

@Singleton
class SocketPortAdapter  @Inject
constructor(
        private val firebaseSessionPort: FirebaseSessionPort,
        val networkConnectionManager: NetworkConnectionManager,
        val accountStore: AccountStorePort) : SocketPort {


    override var socketStream: PublishSubject<SocketEvent> = PublishSubject.create<SocketEvent>()
    // Created as a BehaviorRelay in init. The socket listeners cast it back to that type to push
    // events, which are then forwarded into socketStream.
    private var eventStream: Observable<SocketEvent>
    private var socket: Socket
    private var connected: Boolean = false
    private var authorized: Boolean = false
    private var connecting: Boolean = false
    private var authorizing: Boolean = false
    // Requests emitted before authorization wait here in order. runQueue drains them after
    // onAuthorized, and disconnect drops them.
    private val eventQueue = mutableListOf<SocketRequest>()
    // emit calls runQueue whenever the queue is non-empty, and runQueue calls emit for each
    // request. This flag makes those nested runQueue calls return at once.
    private var runningQueue: Boolean = false

    init {
        this.eventStream  = BehaviorRelay.create<SocketEvent>()
        val opts = IO.Options()
        // With no transport upgrade and only the WebSocket transport, the client opens a WebSocket
        // directly instead of starting with polling.
        opts.upgrade = false
        opts.transports = arrayOf(WebSocket.NAME)
        // The same socket object is reused across every connect, disconnect and reconnect.
        socket = IO.socket(ApiConfig.webUrl, opts)

        // This subscription reacts only to lifecycle events; other event types pass through it
        // without effect. It is subscribed before the relay is wired into socketStream below.
        socketStream.subscribeOn(Schedulers.io()).subscribe { event: SocketEvent ->
            when (event) {
                is SocketAuthorizedEvent -> {
                    onAuthorized()
                }
                is SocketUnauthorizedEvent -> {
                    onUnauthorized()
                }
                is SocketConnectedEvent -> {
                    onConnected()
                }
                is SocketErrorEvent -> {
                    onError(event.message, event.status)
                }
            }
        }

        eventStream.subscribeOn(Schedulers.io())
                .doOnNext{event ->  Log.i("Socket event: $event, on thread: ${Thread.currentThread().name}")}
                .subscribe (socketStream)
    }

    override fun connectToSocket() {
        // Repeated calls while a connection is live or in progress only log.
        if (!connected && !connecting) {
            Log.w("Connecting to socket server...")
            try {
                connecting = true
                connected = false
                // Listeners are registered on every connect because disconnect removes all of them
                // with socket.off(). Without this step, a reconnected socket would deliver
                // nothing.
                for (eventName in SocketEvents.ALL_EVENTS) {
                    socket.on(eventName) { args ->
                        val event = SocketEventParser.createEvent(eventName, args)

                        // If the first argument is exactly "400 Bad Request", the listener logs,
                        // tears the socket down and schedules a reconnect. The parsed event is
                        // still pushed afterwards.
                        if (args.isNotEmpty() && args[0] == "400 Bad Request") {
                            Log.logException(SocketBadRequestException("Received 400 Bad Request error, reconnecting socket..."))
                            if (accountStore.isMAccount) {
                                Log.logException(MSocketBadRequest("400 Bad Request error: reconnecting socket"))
                            }
                            onReconnect()
                        }
                        (eventStream as BehaviorRelay<SocketEvent>).accept(event)
                    }
                }
                socket.connect()

            } catch (e: Exception) {
                Log.logException(e)
            }

        } else {
            Log.e("connection bypassed")
        }


    }

    override val isConnected: Boolean
    @Synchronized get() {
        return this.connected
    }

    override val isConnectedOrConnecting: Boolean
    @Synchronized get() {
        return this.connecting || this.connected
    }
    // If not authorized, the request is queued, even while disconnected. If authorized and
    // connected, it is sent, with its ack when present, and any pending queue is flushed. If
    // authorized but not connected, it is neither sent nor queued.
    override fun emit(socketRequest: SocketRequest) {
        if (!authorized) {
            synchronized(this) { eventQueue.add(socketRequest) }
        } else if (connected) {
            Log.i("Emitting event: ${socketRequest.eventName}, with args: ${socketRequest.args}")
            if (socketRequest.ack != null) {
                socket.emit(socketRequest.eventName, socketRequest.args, socketRequest.ack)
            } else {
                socket.emit(socketRequest.eventName, socketRequest.args)
            }
            if (eventQueue.size > 0) {
                runQueue()
            }
        }

    }

    // Sends queued requests in order and stops at the first one found while disconnected or
    // unauthorized, calling reconnect. Only the sent prefix is removed. Example: with 5 queued and
    // the connection lost after 2, sent is 2, the first two are cleared, and three wait for the
    // next onAuthorized.
    @Synchronized
    private fun runQueue() {
        if (eventQueue.size > 0 && !runningQueue) {
            runningQueue = true
            var sent = 0
            for (request in eventQueue) {
                if (!connected || !authorized) {
                    reconnect()
                    break
                } else {
                    emit(request)
                    sent++
                }

            }
            eventQueue.subList(0, sent).clear()
            runningQueue = false
        }
    }

    // Resets all four state flags and drops queued requests. It also removes every listener, so
    // connectToSocket must register them again.
    override fun disconnect() {
        if (connected || connecting) {
            Log.w("Disconnecting from socket...")
            connecting = false
            connected = false
            authorizing = false
            authorized = false
            runningQueue = false
            eventQueue.clear()
            socket.off()
            socket.disconnect()
        }

    }

    @Synchronized
    private fun authenticateService() {
        // Only one token request or "authorize" emit is in flight at a time. The flag is cleared
        // by the server's authorized or unauthorized reply, a failed token fetch or a new
        // connection.
        if (!authorizing && !authorized) {
            Log.w("Authenticating socket...")

            authorizing = true

            // The token is fetched on the io scheduler and handled on the main thread. The
            // server's answer comes back later as an authorized or unauthorized event through
            // socketStream.
            firebaseSessionPort.firebaseUserToken
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : SingleObserver<String> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onSuccess(firebaseToken: String) {
                            val params = getAuthParams(firebaseToken)
                            // The auth params carry the bearer token, so they are not logged
                            Log.i("Emitting event: ${SocketEvents.SOCKET_EVENT_AUTHORIZE}")
                            socket.emit(SocketEvents.SOCKET_EVENT_AUTHORIZE, params)
                        }

                        // Clearing authorizing here lets the next onConnected or reconnect try
                        // authentication again.
                        override fun onError(e: Throwable) {
                            Log.logException(Exception("SocketPort onError", e))
                            onUnauthorized()
                        }
                    })
        }

    }

    // Builds {"Authorization": "Bearer <token>"}. A JSONException is rethrown unchecked.
    private fun getAuthParams(firebaseToken: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("Authorization", "Bearer $firebaseToken")
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }

        return params
    }

    // If disconnected, it only connects, and onConnected then authenticates. If connected but
    // unauthorized, it authenticates directly.
    @Synchronized
    private fun reconnect() {
        Log.w("Reconnecting to socket server...")

        if (!connected) {
            socket.connect()
        } else if (!authorized) {
            authenticateService()
        }

    }

    private fun onConnected() {
        connecting = false
        connected = true
        // Every new connection is followed by authentication, as it must authorize again.
        authorizing = false
        authorized = false
        authenticateService()
    }

    private fun onError(message: String, errorStatus: Int) {
        Log.e("Socket error event status: $errorStatus, message: $message")
    }

    // Flushes requests that emit queued while unauthorized.
    private fun onAuthorized() {
        authorizing = false
        authorized = true
        runQueue()
    }

    private fun onUnauthorized() {
        authorizing = false
        authorized = false
    }

    // Fully tears down, including the queue, then calls connectToSocket on the main looper after
    // 1000 ms, whatever thread this runs on.
    private fun onReconnect() {
        Log.w("Reconnecting to socket server...")

        this.disconnect()
        Handler(Looper.getMainLooper()).postDelayed(Runnable { connectToSocket() }, 1000)
    }

}
