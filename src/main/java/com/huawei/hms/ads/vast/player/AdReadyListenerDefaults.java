/*
 * Static holder whose defaultPlayAdReady does nothing with the given listener.
 */
package com.huawei.hms.ads.vast.player;

public final class AdReadyListenerDefaults {
    public static void defaultPlayAdReady(AdReadyListener listener) {
    }
}
