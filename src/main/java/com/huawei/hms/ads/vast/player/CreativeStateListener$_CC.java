package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.model.CreativeResource;

/**
 * Holds the bodies of the interface's default methods as static methods, each taking the listener
 * as its first argument. Every body is empty, so a listener that does not override a callback
 * ignores it.
 */
public final /* synthetic */ class CreativeStateListener$_CC {
    public static void $default$onVolumeChanged(CreativeStateListener _this, float volume, CreativeResource creativeResource) {
    }

    public static void $default$onPlayProgress(CreativeStateListener _this, long position, long duration, long showscenario, CreativeResource creativeResource) {
    }

    public static void $default$onTimeUpdate(CreativeStateListener _this, long position, long duration, CreativeResource creativeResource) {
    }

    public static void $default$onCreativeEvent(CreativeStateListener _this, CreativeResource creativeResource, int event) {
    }

    public static void $default$onScreenViewChanged(CreativeStateListener _this, int state, CreativeResource creativeResource) {
    }
}
