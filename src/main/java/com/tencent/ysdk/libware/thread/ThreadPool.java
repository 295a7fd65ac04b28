package com.tencent.ysdk.libware.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;


/**
 * The SDK's loopers: 0 is the main looper, 1 the worker thread that network and timer work runs on.
 */
public class ThreadPool {
    private static volatile ThreadPool instance = null;
    private HandlerThread worker = null;

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    /**
     * This is synchronized so that two first callers cannot start two worker threads.
     */
    public synchronized Looper getLooper(int type) {
        // Any type other than 0 gives the worker, so 2 or -1 behave like 1.
        if (type == 0) {
            return Looper.getMainLooper();
        }
        if (worker == null) {
            worker = new HandlerThread("YSDK_WORKER");
            worker.start();
        }
        // HandlerThread.getLooper waits until the new thread has prepared its looper.
        return worker.getLooper();
    }

    public void runOnUiThread(Runnable runnable) {
        // This always posts, even when called from the main thread, so the runnable runs after the
        // current work and never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
