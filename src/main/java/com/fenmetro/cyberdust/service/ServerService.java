/*
 * Runs each app-information request on a new plain thread executing AppInformationTask with the
 * given client and handler, so the caller returns at once.
 */
package com.fenmetro.cyberdust.service;

import com.fenmetro.cyberdust.common.completionhandlers.AppInfoCompletionHandler;

import unnamed.AppInformationTask;

/**
 * ServerService get requests
 */
public class ServerService {

    public static final String TAG = "Cyber Dust - ServerService";

    public static void getAppInformation(NetworkClient networkClient, AppInfoCompletionHandler appInfoCompletionHandler) {
        new Thread(new AppInformationTask(networkClient, appInfoCompletionHandler)).start();
    }
}
