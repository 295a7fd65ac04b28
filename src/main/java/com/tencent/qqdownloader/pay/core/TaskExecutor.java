/*
 * Lazily created shared pool of seven scheduled threads that ApiImpl and the factory submit work
 * to. Submission errors are printed and swallowed, so a rejected task simply never runs.
 */
package com.tencent.qqdownloader.pay.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaskExecutor {
    public static TaskExecutor instance;
    public ScheduledExecutorService executor;

    public TaskExecutor() {
        try {
            // If creating the pool with the first thread name throws, a second attempt uses a
            // different name prefix.
            this.executor = Executors.newScheduledThreadPool(7, new NamedThreadFactory("temporary"));
        } catch (Throwable th) {
            this.executor = Executors.newScheduledThreadPool(7, new NamedThreadFactory("temporary_exp"));
        }
    }

    public static synchronized TaskExecutor getInstance() {
        TaskExecutor taskExecutor;
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
            taskExecutor = instance;
        }
        return taskExecutor;
    }

    public void execute(Runnable runnable) {
        try {
            this.executor.submit(runnable);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
