package com.tencent.ysdk.framework.timertask;


/**
 * A task that TimerTaskManager runs repeatedly under its name. Intervals are in seconds.
 */
public abstract class BaseTimerTask implements Runnable {
    private final String name;

    public BaseTimerTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The period between two runs.
     */
    public int getLoginInterval() {
        // The interval is in seconds, so 60 means once a minute. TimerTaskManager multiplies it by
        // 1000.
        return 60;
    }

    /**
     * The delay before the first run; read after getLoginInterval.
     */
    protected int getNextLoginInterval() {
        // This defaults to the period, so the first run comes one full period after addTask.
        return getLoginInterval();
    }

    @Override
    public abstract void run();
}
