// Stand-in for the VAST library's ListUtil: list helpers.
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
