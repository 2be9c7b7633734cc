// Stand-in for the VAST library's TaskHandle: a scheduled piece of work that can be cancelled.
package com.huawei.hms.ads.vast.player;

public interface TaskHandle {
    void cancel();
}
