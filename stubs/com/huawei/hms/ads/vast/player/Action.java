// Stand-in for the VAST library's Action: a callback with no arguments.
package com.huawei.hms.ads.vast.player;

public interface Action {
    void run();
}
