/*
 * Gives the app one shared 30-thread scheduled executor through getInstance. Tasks can run now,
 * after a delay in seconds, or at a fixed rate. unscheduleTask shuts the pool down and drops it,
 * and the next scheduling call lazily builds a fresh pool.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    private static final ThreadHelper instance = new ThreadHelper();

    private ScheduledExecutorService executor;

    public static ThreadHelper getInstance() {
        return instance;
    }

    public void init() {
    }

    private ThreadHelper() {
        executor = Executors.newScheduledThreadPool(30);
    }

    public void scheduleTask(Runnable task) {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(30);
        }
        executor.execute(task);
    }

    public void scheduleTask(Runnable task, long seconds) {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(30);
        }

        executor.schedule(task, seconds, TimeUnit.SECONDS);
    }

    public void scheduleAtFixedRate(Runnable task, long delay, long time, TimeUnit timeUnit) {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(30);
        }

        executor.scheduleAtFixedRate(task, delay, time, timeUnit);
    }

    public void unscheduleTask() {
        if (executor != null) {
            // After shutdown the old pool takes no new work. By the executor's default policy,
            // fixed-rate tasks stop, while one-shot delayed tasks already queued still run.
            executor.shutdown();
            executor = null;
        }
    }
}
