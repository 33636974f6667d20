/*
 * Receives a loader's response together with its params map; the constants name keys used in that
 * map.
 */
package com.fenmetro.cyberdust.tasks;

import java.util.Map;

public interface LoaderCallback<T>
{
    String TASK_FLAG = "taskFlag";
    /**
     * AsyncLoaderTask stores the loaded value under this key.
     */
    String RESULT = "paramsResult";
    String CALLBACK = "callbackParam";

    void onPostExecute(GenericLoader.GenericLoaderResponse<T> t, Map<String, Object> paramsMap);
}
