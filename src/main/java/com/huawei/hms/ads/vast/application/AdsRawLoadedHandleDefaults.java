package com.huawei.hms.ads.vast.application;

/**
 * @hide
 *
 * The default handle report the ads that has loaded but not parsed and the implementation does nothing.
 */
public final class AdsRawLoadedHandleDefaults {

    /**
     * Does nothing.
     *
     * @param handle The handle receive message.
     */
    public static void defaultOnCanceled(final AdsRawLoadedHandle handle) {
    }

}
