// Stand-in for the ad library's StringUtils: the string and URL helpers the landing page calls.
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.net.Uri;

public class StringUtils {
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static String getUrlHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
