// Stand-in for the VAST library's TaskHandleImpl: runs one task on its own executor, with a timeout.
package com.huawei.hms.ads.vast.player;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class TaskHandleImpl implements TaskHandle {
    public final ExecutorService executor;
    public Future<?> future;
    private Runnable timeoutCheck;

    public TaskHandleImpl(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Runs task on the executor, which shuts down once the task ends. If the task has not ended
     * after timeoutMs, it is cancelled and onTimeout runs on the main thread.
     */
    public void schedule(Runnable task, Runnable onTimeout, int timeoutMs) {
        future = executor.submit(() -> {
            try {
                task.run();
            } finally {
                executor.shutdown();
            }
        });
        timeoutCheck = () -> {
            if (!future.isDone()) {
                cancel();
                onTimeout.run();
            }
        };
        ThreadPools.mainThread.postDelayed(timeoutCheck, timeoutMs);
    }

    @Override
    public void cancel() {
        if (timeoutCheck != null) {
            ThreadPools.mainThread.removeCallbacks(timeoutCheck);
        }
        if (future != null) {
            future.cancel(true);
        }
        executor.shutdownNow();
    }
}
