/*
 * Stand-in for Firebase Crashlytics, which no registry serves. Nothing is sent anywhere: breadcrumbs
 * and recorded exceptions are kept in memory (the last 200 of each), for the start command to show.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final int LIMIT = 200;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        add(logs, message);
    }

    public synchronized void recordException(Throwable throwable) {
        add(exceptions, throwable);
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(exceptions);
    }

    private static <T> void add(List<T> list, T item) {
        if (list.size() == LIMIT) {
            list.remove(0);
        }
        list.add(item);
    }
}
