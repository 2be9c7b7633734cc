// Stand-in for the VAST library's BaseListener$_CC: the empty default bodies of BaseListener.
package com.huawei.hms.ads.vast.player.base;

import com.huawei.hms.ads.vast.player.model.CreativeResource;

public final /* synthetic */ class BaseListener$_CC {
    public static void $default$playAdReady(BaseListener _this) {
    }

    public static void $default$playAdFinish(BaseListener _this) {
    }

    public static void $default$onBufferStart(BaseListener _this) {
    }

    public static void $default$onBufferEnd(BaseListener _this) {
    }

    public static void $default$onBackPressBtn(BaseListener _this, int code, CreativeResource creativeResource) {
    }
}
