/*
 * Runs a LoaderTask's onExecute on a background thread with a shared params map and wraps the
 * returned value or the thrown exception in a GenericLoaderResponse. Back on the UI thread, it
 * hands that response to the task's onPostExecute only when awaitingTaskResult agrees. Call
 * setParamsMap before execute.
 */
package com.fenmetro.cyberdust.tasks;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class AsyncLoaderTask<T> extends AsyncTask<LoaderTask<T>, Void, GenericLoader.GenericLoaderResponse<T>> {

    private Map<String, Object> paramsMap = new HashMap<>();

    private LoaderTask<T> loaderTask;

    public AsyncLoaderTask<T> setParamsMap(Map<String, Object> params) {

        // A null map keeps the current map, so the task always has a non-null map to read and
        // write.
        if( params != null )
            paramsMap = params;

        return this;
    }

    @Override
    protected GenericLoader.GenericLoaderResponse<T> doInBackground(LoaderTask<T>... loaderTasks) {

        // Only the first task passed to execute is run.
        loaderTask = loaderTasks[0];

        GenericLoader.GenericLoaderResponse<T> response = new GenericLoader.GenericLoaderResponse<>();

        try {

            T t = loaderTask.onExecute(paramsMap);
            response.setData( t );

            // The value is published under RESULT only if onExecute did not already store its own
            // value there.
            if( !paramsMap.containsKey(LoaderCallback.RESULT))
                paramsMap.put(LoaderCallback.RESULT, t);

        } catch (Exception e) {
            // After an exception, data stays unset and no RESULT entry is added.
            response.setError( e );
        }

        return response;
    }

    @Override
    protected void onPostExecute(GenericLoader.GenericLoaderResponse<T> t) {
        super.onPostExecute( t );

        if( loaderTask.awaitingTaskResult(paramsMap) )
            loaderTask.onPostExecute( t, paramsMap );
    }
}
