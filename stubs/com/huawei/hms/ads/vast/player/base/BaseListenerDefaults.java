// Stand-in for the VAST library's BaseListenerDefaults: the empty default bodies of BaseListener.
package com.huawei.hms.ads.vast.player.base;

import com.huawei.hms.ads.vast.player.model.CreativeResource;

public final class BaseListenerDefaults {
    public static void defaultPlayAdReady(BaseListener listener) {
    }

    public static void defaultPlayAdFinish(BaseListener listener) {
    }

    public static void defaultOnBufferStart(BaseListener listener) {
    }

    public static void defaultOnBufferEnd(BaseListener listener) {
    }

    public static void defaultOnBackPressBtn(BaseListener listener, int code, CreativeResource creativeResource) {
    }
}
