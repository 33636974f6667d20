/*
 * Callback with only a success flag and a String result, carrying no error or warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

public interface StringCompletionHandler {
    public void onComplete(boolean success, String result);
}
