/*
 * Keeps one process-wide scheduled pool of ten threads, created lazily on the first getInstance
 * call, and HttpRequest.send runs each blocking HTTPS post on it. Tasks go in through execute,
 * which submits them and prints, rather than rethrows, any failure to submit.
 */
package com.tencent.qqdownloader.pay.http;

import com.tencent.qqdownloader.pay.core.NamedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class HttpExecutor {
    private static HttpExecutor instance = null;
    /**
     * Set only in the constructor; it is public, so other code can reach the pool directly.
     */
    public ScheduledExecutorService executor;

    /**
     * The catch retries the same construction once. A second failure propagates out of getInstance
     * and leaves instance null, so the next call tries again.
     */
    private HttpExecutor() {
        try {
            this.executor = Executors.newScheduledThreadPool(10, new NamedThreadFactory("http_thread_exp"));
        } catch (Throwable th) {
            this.executor = Executors.newScheduledThreadPool(10, new NamedThreadFactory("http_thread_exp"));
        }
    }

    /**
     * The synchronized static method and the inner block both lock HttpExecutor.class, so the lock
     * is simply reentered, and at most one instance is created.
     */
    public static final synchronized HttpExecutor getInstance() {
        HttpExecutor httpExecutor;
        synchronized (HttpExecutor.class) {
            if (instance == null) {
                instance = new HttpExecutor();
            }
            httpExecutor = instance;
        }
        return httpExecutor;
    }

    /**
     * submit wraps the task in a Future that is discarded, so an exception thrown by the runnable
     * itself is held in that Future and never printed. Only a failure to submit reaches the catch.
     */
    public void execute(Runnable runnable) {
        try {
            this.executor.submit(runnable);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
