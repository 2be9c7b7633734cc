package com.huawei.hms.ads.vast.player;

/**
 * Static form of the empty default playAdReady, so an implementation that does not override it
 * does nothing.
 */
public final /* synthetic */ class AdReadyListener$_CC {
    public static void $default$playAdReady(AdReadyListener _this) {
    }
}
