/*
 * Holds empty static methods, each taking a CreativeStateListener followed by the arguments of a
 * playback or creative callback. Every one returns at once and ignores what it is passed, null
 * included.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.model.CreativeResource;

/**
 * The class is final and has only static members, so it is a holder of these bodies and cannot be
 * subclassed.
 */
public final class CreativeStateListenerDefaults {
    public static void defaultOnVolumeChanged(CreativeStateListener listener, float volume, CreativeResource creativeResource) {
    }

    public static void defaultOnPlayProgress(CreativeStateListener listener, long position, long duration, long showscenario, CreativeResource creativeResource) {
    }

    public static void defaultOnTimeUpdate(CreativeStateListener listener, long position, long duration, CreativeResource creativeResource) {
    }

    public static void defaultOnCreativeEvent(CreativeStateListener listener, CreativeResource creativeResource, int event) {
    }

    public static void defaultOnScreenViewChanged(CreativeStateListener listener, int state, CreativeResource creativeResource) {
    }
}
