package com.fenmetro.cyberdust.service;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.gson.Gson;
import com.fenmetro.cyberdust.common.completionhandlers.ResponseCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.TypedResponseCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomErrorType;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.utils.common.helpers.ConnectionHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CredentialsAuthenticator;

/**
 * Service that performs managed network requests on a thread pool.
 *
 * Requests wait until an authenticator has been set before they are executed.
 * Requests are tagged with their context and cancelled when the associated
 * {@link android.app.Activity} is destroyed.
 */
public class NetworkService extends Service implements Application.ActivityLifecycleCallbacks, ThreadFactory {

    // Service binder returned in onBind.
    private final Binder binder = new Binder();
    // Thread pool used to manage and execute queue https requests.
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(20,
            2000,
            5L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    // Reusable Http client.
    private final OkHttpClient httpClient = new OkHttpClient();
    // Cached authentication user name.
    private static String authUser;
    // Cached authentication password
    private static String authPassword;

    @Override
    public void onCreate() {
        super.onCreate();
        // The credentials are static, so they outlive a service instance and are re-applied here
        // to release requests waiting in RequestTask.
        if (authUser != null) {
            binder.setAuthenticator(authUser, authPassword);
        }
        // The connect timeout is 5000 ms, that is 5 seconds.
        httpClient.setConnectTimeout(5000L, TimeUnit.MILLISECONDS);
        // These callbacks let onActivityDestroyed cancel requests tagged with a destroyed
        // activity.
        getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getApplication().unregisterActivityLifecycleCallbacks(this);
        // shutdownNow interrupts workers. A task still waiting for an authenticator gets
        // InterruptedException and reports handleError.
        for (final Runnable task : executor.shutdownNow()) {
            if (task instanceof RequestTask) {
                ((RequestTask) task).responseHandler.handleError();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return runnable instanceof RequestTask ? new WorkerThread((RequestTask)runnable) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Requests are tagged with their context, so only those started from this activity's
        // context are cancelled.
        httpClient.cancel(activity);
    }

    /**
     * Bridges {@link NetworkService} and {@link NetworkClient}.
     */
    public class Binder extends android.os.Binder {
        /**
         * The context is the request tag that onActivityDestroyed cancels by.
         */
        private RequestTask buildGetRequest(final String url, final Context context, final ResponseCompletionHandler handler) {
            final ResponseHandler responseHandler = new ResponseHandler(context, handler);
            return new RequestTask(
                    new Request.Builder()
                            .tag(responseHandler.getContext())
                            .url(url)
                            .build(),
                    responseHandler);
        }

        private RequestTask buildPostRequest(final String url, final boolean multipart, final byte[] body, final Context context, final ResponseCompletionHandler handler) {
            final ResponseHandler responseHandler = new ResponseHandler(context, handler);
            final Request.Builder builder = new Request.Builder()
                    .tag(responseHandler.getContext())
                    .url(url);
            if (multipart) {
                // The boundary is fixed; a multipart body must be built with this exact boundary
                // string.
                builder.post(RequestBody.create(MediaType.parse("multipart/form-data; boundary=---------------------------14737809831466499882746641449"), body));
            } else {
                builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body));
            }
            return new RequestTask(builder.build(), responseHandler);
        }


        /**
         * Asynchronously executes a HTTP GET request.
         *
         * @param url url to connect to
         * @param context parent context
         * @param handler specifies how to parse the server's reply
         * @return {@code true} if the request was properly queued, {@code false} otherwise.
         */
        public boolean httpGet(String url, final Context context, final ResponseCompletionHandler handler) {

            boolean success = true;

            try {
                // With an unbounded queue the pool never grows past its 20 core threads. execute
                // fails only after shutdownNow, and the client then queues the request.
                executor.execute(buildGetRequest(url, context, handler));
            } catch (final Exception ex) {
                success = false;
            }

            return success;
        }


        /**
         * Asynchronously executes a HTTP POST request.
         *
         * @param url url to connect to
         * @param multipart indicates whether or not {@code body} is multipart data
         * @param body message body
         * @param context parent context
         * @param handler specifies how to parse the server's reply
         * @return {@code true} if the request was properly queued, {@code false} otherwise.
         */
        public boolean httpPost(final String url, final boolean multipart, final byte[] body, final Context context, final ResponseCompletionHandler handler) {
            boolean success = true;

            try {
                executor.execute(buildPostRequest(url, multipart, body, context, handler));
            } catch (final Exception ex) {
                success = false;
            }

            return success;
        }


        /**
         * Synchronously executes a HTTP GET request.
         *
         * @param url url to connect to
         * @param context parent context
         * @param handler specifies how to parse the server's reply
         */
        public void httpGetBlocking(final String url, final Context context, final ResponseCompletionHandler handler) {
            // This runs on the caller's thread and blocks until an authenticator is set and the
            // response has been handled.
            buildGetRequest(url, context, handler).run();
        }

        /**
         * Synchronously executes a HTTP POST request.
         *
         * @param url url to connect to
         * @param multipart indicates whether or not {@code body} is multipart data
         * @param body message body
         * @param context parent context
         * @param handler specifies how to parse the server's reply
         */
        public void httpPostBlocking(final String url, final boolean multipart, final byte[] body, final Context context, final ResponseCompletionHandler handler) {
            buildPostRequest(url, multipart, body, context, handler).run();
        }

        /**
         * Sets the credentials used for request authentication and wakes up waiting requests.
         *
         * @param user user name
         * @param password password
         */
        public void setAuthenticator(final String user, final String password) {
            // Stored statically first so that a later service instance can re-apply them in
            // onCreate.
            NetworkService.authUser = user;
            NetworkService.authPassword = password;
            // notifyAll uses the same monitor that RequestTask waits on. Setting the authenticator
            // outside it could leave waiting tasks asleep.
            synchronized (httpClient) {
                httpClient.setAuthenticator(new CredentialsAuthenticator(this, user, password));
                httpClient.notifyAll();
            }
        }
    }

    /**
     * Wraps an asynchronous HTTP request withe its associated response handler.
     */
    class RequestTask implements Runnable {

        private final Request request;
        private final ResponseHandler responseHandler;

        RequestTask(final Request request, final ResponseHandler responseHandler) {
            this.request = request;
            this.responseHandler = responseHandler;
        }

        @Override
        public void run() {
            try {
                synchronized (httpClient) {
                    // The loop rechecks after every wake-up, so a spurious wake-up cannot run a
                    // request without an authenticator.
                    while (httpClient.getAuthenticator() == null) {
                        httpClient.wait();
                    }
                }
                final Response response = httpClient.newCall(request).execute();
                // A non-2xx status goes to handleError without the body.
                if (!response.isSuccessful()) {
                    response.body().close();
                    responseHandler.handleError();
                } else {
                    // A JSONException from parsing is caught below and reported as handleError.
                    responseHandler.handleResponse(response.body().string());
                }
            } catch (final Exception e) {
                e.printStackTrace();
                responseHandler.handleError();
            }
        }
    }

    /**
     * Wraps a {@link ResponseCompletionHandler}, parses HTTP responses and reports them to it.
     */
    static class ResponseHandler {

        private final Context context;
        private final ResponseCompletionHandler handler;

        ResponseHandler(final Context context, final ResponseCompletionHandler handler) {
            this.context = context;
            this.handler = handler;
        }

        void handleResponse(final String response) throws JSONException {
            // A null check result selects the plain handler path; otherwise the handler is cast to
            // TypedResponseCompletionHandler.
            if(ConnectionHelper.checkCompletionHandlerType(handler) == null) {
                final Gson gson = new Gson();
                final JSONObject jsonObject = new JSONObject(response);
                CustomError error = null;
                CustomWarning warning = null;

                // An "error" field is reported with success=true and skips "warning" and "result".
                if (!jsonObject.isNull("error")) {
                    error =  gson.fromJson(jsonObject.getString("error"), CustomError.class);
                    handler.onComplete(true, null, error, null);
                } else {
                    if(!jsonObject.isNull("warning")) {
                        warning = gson.fromJson(jsonObject.getString("warning"), CustomWarning.class);
                    }

                    // A missing "result" throws JSONException, which RequestTask turns into
                    // handleError.
                    String result = jsonObject.getString("result");
                    // Call onComplete here
                    handler.onComplete(true, result, null, warning);
                }
            } else {
                ConnectionHelper.handleTypedResponse(response, (TypedResponseCompletionHandler) handler);
            }
        }
        void handleError() {
            // The error type depends on connectivity at the time of the report, not on the actual
            // cause of the failure.
            if(!ConnectionHelper.getInstance().isConnected()) {
                // Show error that there is no internet connection
                handler.onComplete(false, null, new CustomError(CustomErrorType.NoInternetConnection), null);
            } else {
                handler.onComplete(false, null, new CustomError(CustomErrorType.InternalServerError), null);
            }
        }

        public Context getContext() {
            return context;
        }

    }

    /**
     * Simple worker thread for particular {@link RequestTask} instance.
     */
    class WorkerThread extends Thread {
        /**
         * Each worker thread runs exactly one RequestTask.
         */
        public WorkerThread(RequestTask task) {
            super(task);
        }
    }
}
