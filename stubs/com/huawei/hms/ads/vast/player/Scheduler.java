// Stand-in for the VAST library's Scheduler: where a Task runs its work (see ThreadPools).
package com.huawei.hms.ads.vast.player;

public interface Scheduler {
    void schedule(Runnable runnable);
}
