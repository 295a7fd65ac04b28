package com.tencent.qqdownloader.pay.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Daemon threads named prefix-1, prefix-2, ...
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String prefix;
    /**
     * Starts at 0, so incrementAndGet makes the first thread prefix-1. It is atomic, so concurrent
     * calls never share a number.
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
        // Daemon threads do not keep the process alive once only they are left.
        thread.setDaemon(true);
        return thread;
    }
}
