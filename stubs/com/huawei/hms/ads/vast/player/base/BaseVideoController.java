// Stand-in for the VAST library's BaseVideoController: the caller's controls over a linear ad,
// handed in with the linear view; it sets full screen through the linear manager.
package com.huawei.hms.ads.vast.player.base;

import com.huawei.hms.ads.vast.player.VastLinearAdManager;

public abstract class BaseVideoController {
    public abstract void setLinearAdManager(VastLinearAdManager linearAdManager);

    public abstract void release();
}
