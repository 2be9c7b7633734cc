// Stand-in for the VAST library's ThreadPools: the main thread, a worker pool and their schedulers.
package com.huawei.hms.ads.vast.player;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    public static final Handler mainThread = new Handler(Looper.getMainLooper());

    public static final ExecutorService worker = Executors.newCachedThreadPool();

    public static final Scheduler mainScheduler = mainThread::post;

    public static final Scheduler workerScheduler = worker::execute;

    private ThreadPools() {
    }

    /**
     * Each handle gets its own single-thread executor.
     */
    public static TaskHandle createTaskHandle() {
        return new TaskHandleImpl(Executors.newSingleThreadExecutor());
    }
}
