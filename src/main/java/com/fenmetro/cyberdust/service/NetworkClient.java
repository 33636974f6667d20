package com.fenmetro.cyberdust.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.fenmetro.cyberdust.common.completionhandlers.ResponseCompletionHandler;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.NetworkServiceConnection;
import unnamed.ClientLifecycleCallbacks;

/**
 * Performs managed network requests through the bound {@link NetworkService}.
 *
 * Binds to and controls the lifecycle of the connection to the underlying {@link NetworkService}.
 * Supports synchronous and asynchronous request.
 */
public class NetworkClient {
    // Binder of the bound network service.
    private NetworkService.Binder binder;
    // Parent context.
    private final Context context;
    // Network requests queued before the service has been bound.
    private final Queue<Runnable> pendingRequests = new LinkedList<>();
    // Indicates whether the service has been bound to the current context.
    private boolean serviceBound = false;
    // Authentication user name.
    private String authUser;
    // Authentication password.
    private String authPassword;

    // Accessors used by the connection and lifecycle callback classes
    public static void setBinder(NetworkClient client, NetworkService.Binder binder) {
        client.binder = binder;
    }

    public static Queue<Runnable> getPendingRequests(NetworkClient client) {
        return client.pendingRequests;
    }

    public static String getAuthUser(NetworkClient client) {
        return client.authUser;
    }

    public static String getAuthPassword(NetworkClient client) {
        return client.authPassword;
    }

    public static Context getContext(NetworkClient client) {
        return client.context;
    }

    /**
     * The connection and lifecycle callbacks keep a reference to this client.
     */
    private final ServiceConnection serviceConnection = new NetworkServiceConnection(this);

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ClientLifecycleCallbacks(this);

    /**
     * Creates a new {@link NetworkClient}.
     *
     * @param context Parent context.
     */
    public NetworkClient(final Context context) {
        // Lifecycle callbacks are registered only for Activity contexts. serviceBound records
        // whether the bind succeeded, so release() unbinds only then.
        this.context = context;

        if (this.context instanceof Activity) {
            final Activity activity = (Activity)context;
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // The binder is not set here, so requests made right after construction go to
        // pendingRequests.
        serviceBound = this.context.bindService(new Intent(this.context, NetworkService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Posts a asynchronous GET request for the specified {@code url}. Parsing of the server's reply
     * is performed by {@code handler}.
     *
     * @param url url to connect to
     * @param handler specifies how to parse the server's reply
     */
    public void httpGet(final String url, final ResponseCompletionHandler handler) {
        // The request is queued both while unbound and when the executor rejects it; the entry
        // keeps blocking=false.
        if (binder == null) {
            pendingRequests.add(new QueuedGet(url, handler, false));
        } else if (!binder.httpGet(url, context, handler)) {
            pendingRequests.add(new QueuedGet(url, handler, false));
        }
    }

    /**
     * Posts a asynchronous POST request for the specified {@code url} with specified properties. Parsing of the server's reply
     * is performed by {@code handler}.
     *
     * @param url url to connect to
     * @param multipart indicates whethe or not {@code body} is multipart data
     * @param body specifies message body
     * @param handler specifies how to parse the server's reply
     */
    public void httpPost(final String url, final boolean multipart, final byte[] body, final ResponseCompletionHandler handler) {
        if (binder == null) {
            pendingRequests.add(new QueuedPost(url, multipart, body, handler, false));
        } else if (!binder.httpPost(url, multipart, body, context, handler)) {
            pendingRequests.add(new QueuedPost(url, multipart, body, handler, false));
        }
    }

    /**
     * Posts a asynchronous POST request for the specified {@code url} with specified properties. Parsing of the server's reply
     * is performed by {@code handler}.
     *
     * @param url url to connect to
     * @param body specifies message body
     * @param handler specifies how to parse the server's reply
     */
    public void httpPost(final String url, final byte[] body, final ResponseCompletionHandler handler) {
        httpPost(url, false, body, handler);
    }

    /**
     * Performs a synchronous GET request for the specified {@code url}. Parsing of the server's reply
     * is performed by {@code handler}.
     *
     * @param url url to connect to
     * @param handler specifies how to parse the server's reply
     */
    public void httpGetBlocking(final String url, final ResponseCompletionHandler handler) {
        // Once bound, a blocking request runs on the caller's thread and is never queued again.
        if (binder == null) {
            pendingRequests.add(new QueuedGet(url, handler, true));
        } else {
            binder.httpGetBlocking(url, context, handler);
        }
    }

    /**
     * Performs a synchronous POST request for the specified {@code url} with specified properties. Parsing of the server's reply
     * is performed by {@code handler}.
     *
     * @param url url to connect to
     * @param multipart indicates whethe or not {@code body} is multipart data
     * @param body specifies message body
     * @param handler specifies how to parse the server's reply
     */
    public void httpPostBlocking(final String url, final boolean multipart, final byte[] body, final ResponseCompletionHandler handler) {
        if (binder == null) {
            pendingRequests.add(new QueuedPost(url, multipart, body, handler, true));
        } else {
            binder.httpPostBlocking(url, multipart, body, context, handler);
        }
    }

    /**
     * Performs a synchronous POST request for the specified {@code url} with specified properties. Parsing of the server's reply
     * is performed by {@code handler}.
     *
     * @param url url to connect to
     * @param body specifies message body
     * @param handler specifies how to parse the server's reply
     */
    public void httpPostBlocking(final String url, final byte[] body, final ResponseCompletionHandler handler) {
        httpPostBlocking(url, false, body, handler);
    }

    /**
     * Specifies an authenticator to be used.
     *
     * @param user user name
     * @param password password
     */
    public void setAuthenticator(final String user, final String password) {
        // Credentials are held until a binder exists; afterwards they go straight to the service.
        if (binder == null) {
            authUser = user;
            authPassword = password;
        } else {
            binder.setAuthenticator(user, password);
        }
    }

    /**
     * Destroys the {@link NetworkClient} releasing all managed resources.
     */
    public void release() {
        // Queued requests are dropped without their handlers being called.
        pendingRequests.clear();

        if (context instanceof Activity) {
            final Activity activity = (Activity)context;
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Clearing the flag first keeps a second release() from unbinding twice.
        if (serviceBound) {
            serviceBound = false;
            context.unbindService(serviceConnection);
        }
    }

    /**
     * {@link NetworkClient.QueuedPost} wraps a queued POST request.
     *
     * @see ServiceConnection
     */
    class QueuedPost implements Runnable {
        private final String url;
        private final boolean multipart;
        private final byte[] body;
        private final ResponseCompletionHandler handler;
        private final boolean blocking;

        QueuedPost(final String url, final boolean multipart, final byte[] body, final ResponseCompletionHandler handler, final boolean blocking) {
            this.url = url;
            this.multipart = multipart;
            this.body = body;
            this.handler = handler;
            this.blocking = blocking;
        }

        @Override
        public void run() {
            if (blocking) {
                httpPostBlocking(url, multipart, body, handler);
            } else {
                httpPost(url, multipart, body, handler);
            }
        }
    }

    /**
     * {@link NetworkClient.QueuedGet} wraps a queued GET request.
     *
     * @see ServiceConnection
     */
    class QueuedGet implements Runnable {
        private final String url;
        private final ResponseCompletionHandler handler;
        private final boolean blocking;

        QueuedGet(final String url, final ResponseCompletionHandler handler, final boolean blocking) {
            this.url = url;
            this.handler = handler;
            this.blocking = blocking;
        }

        @Override
        public void run() {
            if (blocking) {
                httpGetBlocking(url, handler);
            } else {
                httpGet(url, handler);
            }
        }
    }
}
