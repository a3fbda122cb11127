/*
 * Runs tasks either on background threads, one per queue, or on the Android main looper. Each
 * Queue has its own single-thread scheduled executor. Tasks on one queue therefore run one at a
 * time and, with equal delays, in the order submitted. A caller can submit a no-op and wait on its
 * Future to drain a queue, as the tests do. Creating a TaskManager needs the main Looper to exist.
 */
package com.vellatia.mediation.task;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    public enum Queue {
        DEFAULT,
        REWARDED,
        INTERSTITIAL,
        BANNER
    }

    private final Map<Queue, ScheduledExecutorService> executors = new EnumMap<>(Queue.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates one executor per constant, so a queue added to the enum gets its own thread with no
     * other change.
     */
    public TaskManager() {
        for (Queue queue : Queue.values()) {
            this.executors.put(queue, Executors.newSingleThreadScheduledExecutor());
        }
    }

    public Future<?> submit(Runnable task) {
        return submit(task, Queue.DEFAULT, 0L, false);
    }

    // returns null when the task runs on the main looper
    public Future<?> submit(Runnable task, Queue queue, long delayMillis, boolean onMainThread) {
        if (onMainThread) {
            // The queue argument is ignored here, and since no Future comes back, such a task
            // cannot be waited on.
            this.mainHandler.postDelayed(task, delayMillis);
            return null;
        }
        // With a delay of 0, the task runs as soon as the queue's thread is free.
        return this.executors.get(queue).schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
