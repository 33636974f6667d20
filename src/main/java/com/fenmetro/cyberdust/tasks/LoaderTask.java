package com.fenmetro.cyberdust.tasks;

import java.util.Map;

public interface LoaderTask<T> extends LoaderCallback<T> {

    /**
     * @return null if no data returned
     */
    T onExecute(Map<String, Object> paramsMap) throws Exception;


    /**
     * Decides whether onPostExecute is called once the task has finished.
     *
     * @return false for custom handling
     */
    boolean awaitingTaskResult(Map<String, Object> paramsMap);
}
