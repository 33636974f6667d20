/*
 * Wraps a Socket.IO client that connects over websocket only and must authorize with a bearer
 * token after every new connection. Each event name in SocketEvents.ALL_EVENTS gets a listener
 * that parses the raw arguments, pushes the result into a relay, and the relay forwards it,
 * logged, into socketStream. The adapter subscribes to socketStream itself, turning connected,
 * authorized, unauthorized and error events into updates of its boolean flags. Requests emitted
 * before authorization are queued and flushed by runQueue once an authorized event arrives. A
 * first argument of "400 Bad Request" tears the connection down and reconnects after a delay.
 */
package com.fenmetro.dust.network

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import account.AccountProvider
import app.analytics.Logger
import network.ApiConfig
import app.session.NetworkConnectionManager
import app.session.TokenProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("CheckResult")
class SocketPortAdapter(
    private val firebaseSessionPort: TokenProvider,
    val networkConnectionManager: NetworkConnectionManager,
    val accountStore: AccountProvider
) : SocketPort {

    /**
     * Outside subscribers see every parsed event here; the subscription made in init also reads it
     * to drive the state flags.
     */
    override lateinit var socketStream: PublishSubject<SocketEvent>
    /**
     * Created as a BehaviorRelay but typed as Observable, so the socket listeners cast it back
     * before pushing events into it.
     */
    private lateinit var eventStream: Observable<SocketEvent>
    private lateinit var socket: Socket

    /**
     * Requests wait here, in insertion order, until runQueue sends them; additions and draining
     * take the instance lock.
     */
    private val eventQueue: MutableList<SocketRequest> = mutableListOf()

    /**
     * connecting runs from connectToSocket until a connected event; authorizing runs from the
     * token request until an authorized or unauthorized event; disconnect clears all five flags.
     */
    private var connecting: Boolean = false
    private var connected: Boolean = false
    private var authorizing: Boolean = false
    private var authorized: Boolean = false
    private var runningQueue: Boolean = false

    init {
        this.socketStream = PublishSubject.create()
        this.eventStream = BehaviorRelay.create()

        val options = IO.Options().apply {
            // With upgrade off and only the websocket transport, the client opens a websocket
            // directly instead of starting with polling.
            upgrade = false
            transports = arrayOf("websocket")
        }

        this.socket = IO.socket(ApiConfig.webUrl, options)

        // Only these four event types change state here; any other type is ignored by this
        // subscriber.
        this.socketStream.subscribeOn(Schedulers.io()).subscribe { event ->
            when (event) {
                is SocketAuthorizedEvent -> onAuthorized()
                is SocketUnauthorizedEvent -> onUnauthorized()
                is SocketConnectedEvent -> onConnected()
                is SocketErrorEvent -> onError(event.message, event.status)
            }
        }

        // subscribe(socketStream) makes the subject the relay's observer, so every relayed event
        // reaches socketStream after being logged.
        this.eventStream.subscribeOn(Schedulers.io()).doOnNext { event ->
            val threadName = Thread.currentThread().name
            Logger.debug("Socket event: $event, on thread: $threadName")
        }.subscribe(socketStream)
    }

    @Synchronized
    private fun authenticateService() {
        // A token fetch already in flight, or a finished authorization, makes repeat calls no-ops.
        // The authorizing flag is cleared by an authorized or unauthorized event, a failed token
        // fetch, or a new connection.
        if (authorizing || authorized) return
        Logger.info("Authenticating socket...")
        authorizing = true

        // The token callbacks run on the main thread, so the "authorize" emit happens there.
        firebaseSessionPort.getTokenSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<String> {

                override fun onSubscribe(d: Disposable) {}

                // Authorization is finished only when an authorized event later comes back through
                // socketStream; until then authorizing stays true and blocks repeat attempts.
                override fun onSuccess(firebaseToken: String) {
                    val authParams = getAuthParams(firebaseToken)
                    Logger.debug("Emitting event: authorize")
                    socket.emit("authorize", authParams)
                }

                override fun onError(e: Throwable) {
                    Logger.error(Exception("SocketPort onError", e))
                    // Clearing both flags lets a later reconnect call start authorization again.
                    onUnauthorized()
                }
            })
    }

    /**
     * Produces {"Authorization": "Bearer <token>"}; a JSONException is rethrown unchecked.
     */
    private fun getAuthParams(firebaseToken: String): JSONObject {
        return try {
            JSONObject().apply {
                put("Authorization", "Bearer $firebaseToken")
            }
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    private fun onAuthorized() {
        authorizing = false
        authorized = true
        // Sends the requests that were queued while unauthorized.
        runQueue()
    }

    private fun onConnected() {
        connecting = false
        connected = true
        // Each new connection must authorize again.
        authorizing = false
        authorized = false
        authenticateService()
    }

    private fun onError(message: String, status: Int) {
        Logger.warn("Socket error event status: $status, message: $message")
    }

    private fun onUnauthorized() {
        authorizing = false
        authorized = false
    }

    /**
     * disconnect clears connected and connecting, so the delayed connectToSocket passes its guard
     * and registers the listeners again. disconnect also clears any queued requests.
     */
    private fun onReconnect() {
        Logger.info("Reconnecting to socket server...")
        disconnect()
        Handler(Looper.getMainLooper()).postDelayed({ connectToSocket() }, 1000)
    }

    /**
     * Called by runQueue when a queued request cannot be sent: reconnects the socket when it is
     * down, or restarts authorization when connected but unauthorized.
     */
    @Synchronized
    private fun reconnect() {
        Logger.info("Reconnecting to socket server...")
        if (!connected) {
            socket.connect()
            return
        }
        if (!authorized) {
            authenticateService()
        }
    }

    @Synchronized
    private fun runQueue() {
        // emit and runQueue call each other, so the runningQueue flag makes a nested call return
        // at once.
        if (eventQueue.size <= 0 || runningQueue) return
        runningQueue = true

        val iterator = eventQueue.iterator()
        while (iterator.hasNext()) {
            val request = iterator.next()
            // With three queued requests, each is removed before it is sent; if the flags turn
            // false partway through, the remaining requests stay queued and reconnect runs.
            if (connected && authorized) {
                iterator.remove()
                emit(request)
            } else {
                runningQueue = false
                reconnect()
                break
            }
        }

        runningQueue = false
    }

    @SuppressLint("CheckResult")
    override fun connectToSocket() {
        if (connected || connecting) {
            Logger.warn("connection bypassed")
            return
        }

        Logger.info("Connecting to socket server...")
        try {
            connecting = true
            connected = false

            for (event in SocketEvents.ALL_EVENTS) {
                socket.on(event) { args ->
                    val relay = eventStream as BehaviorRelay<SocketEvent>
                    val socketEvent = SocketEventParser.INSTANCE.createEvent(event, args)
                    // A bad-request argument starts a reconnect, but the parsed event is still
                    // relayed afterwards.
                    args.firstOrNull()?.let { firstArg ->
                        if (firstArg == "400 Bad Request") {
                            Logger.warn(SocketBadRequestException("Received 400 Bad Request error, reconnecting socket..."))
                            if (accountStore.isPrivileged) {
                                Logger.error(MSocketBadRequest("400 Bad Request error: reconnecting socket"))
                            }
                            onReconnect()
                        }
                    }
                    relay.accept(socketEvent)
                }
            }
            socket.connect()
        } catch (exception: Exception) {
            Logger.error(exception)
        }
    }

    override fun disconnect() {
        if (connected || connecting) {
            Logger.info("Disconnecting from socket...")
            connecting = false
            connected = false
            authorizing = false
            authorized = false
            runningQueue = false
            eventQueue.clear()
            // off() removes every listener registered by connectToSocket, so the next connect does
            // not register them twice.
            socket.off()
            socket.disconnect()
        }
    }

    override fun emit(socketRequest: SocketRequest) {
        // Requests are queued whenever authorization is missing, even while connected.
        if (!authorized) {
            synchronized(this) { eventQueue.add(socketRequest) }
            return
        }

        if (connected) {
            Logger.debug("Emitting event: ${socketRequest.eventName}, with args: ${socketRequest.args}")
            socketRequest.ack?.let {
                socket.emit(socketRequest.eventName, socketRequest.args, it)
            } ?: run {
                // Requests without an acknowledgement get a no-op one
                socket.emit(socketRequest.eventName, socketRequest.args, Ack { })
            }
            // Requests queued earlier are sent after this one.
            if (eventQueue.size > 0) {
                runQueue()
            }
        }
    }

    @Synchronized
    override fun isConnected(): Boolean {
        return connected
    }

    @Synchronized
    override fun isConnectedOrConnecting(): Boolean {
        return connecting || connected
    }
}
