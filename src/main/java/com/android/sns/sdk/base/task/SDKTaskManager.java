/*
 * Process-wide singleton that owns one main-thread Handler and one single-thread executor.
 */
package com.android.sns.sdk.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs delayed work on the main looper and background work on one thread.
 */
public class SDKTaskManager {
    private static final SDKTaskManager INSTANCE = new SDKTaskManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread runs tasks one at a time in submission order, so a slow task delays every
     * later one.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public static SDKTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * The task runs on the main thread, which suits view work such as CoverView's removal.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void execute(Runnable task) {
        background.execute(task);
    }
}
