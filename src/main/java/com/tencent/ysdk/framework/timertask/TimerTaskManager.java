package com.tencent.ysdk.framework.timertask;

import android.os.Handler;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.thread.ThreadPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs named tasks on the worker looper: first after the task's next interval, then every period.
 * A task added under a name that is already scheduled replaces it.
 */
public class TimerTaskManager {
    private static volatile TimerTaskManager instance = null;
    private final Handler handler;
    /**
     * Maps each name to the Runnable currently posted, so removeTask can cancel exactly that post.
     * Only the synchronized methods touch this map.
     */
    private final Map<String, Runnable> scheduled = new HashMap<String, Runnable>();

    private TimerTaskManager() {
        handler = new Handler(ThreadPool.getInstance().getLooper(1));
    }

    public static TimerTaskManager getInstance() {
        if (instance == null) {
            synchronized (TimerTaskManager.class) {
                if (instance == null) {
                    instance = new TimerTaskManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addTask(final BaseTimerTask task) {
        // Any earlier task under this name is cancelled first, so a name never has two loops.
        removeTask(task.getName());
        // The period is read before the first delay: a task may derive one from the other.
        final long periodMs = task.getLoginInterval() * 1000L;
        // The multiplication is done in long: 60 s gives 60000 ms, and a large interval cannot
        // overflow an int.
        long firstMs = task.getNextLoginInterval() * 1000L;
        Runnable repeating = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // The next run is posted even if this one throws. The period counts from the
                    // end of a run, so the schedule shifts by each run's own length.
                    handler.postDelayed(this, periodMs);
                }
            }
        };
        scheduled.put(task.getName(), repeating);
        // A delay of zero runs the task as soon as the worker is free.
        handler.postDelayed(repeating, firstMs);
        FileLogger.debug("YSDK_TIMER", "add " + task.getName() + " first " + firstMs + " ms, every " + periodMs + " ms");
    }

    public synchronized void removeTask(String name) {
        Runnable repeating = scheduled.remove(name);
        if (repeating != null) {
            // This only removes pending posts. An unknown name does nothing.
            handler.removeCallbacks(repeating);
        }
    }
}
