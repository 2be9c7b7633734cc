package com.huawei.hms.ads.vast.application;

/**
 * @hide
 *
 * The default handle report the loaded ads and the implementation does nothing.
 */
public final class AdsLoadedHandleDefaults {

    /**
     * Does nothing.
     *
     * @param handle The handle receive message.
     */
    public static void defaultOnCanceled(final AdsLoadedHandle handle) {
    }

}
