// Stand-in for the VAST library's Functions: shared callback constants.
package com.huawei.hms.ads.vast.player;

public final class Functions {
    public static final Action DEFAULT_ACTION = () -> {
    };

    private Functions() {
    }
}
