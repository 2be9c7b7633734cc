// Stand-in for the VAST library's ClickTracking (compile-level; issue 7 owns the full version).
package com.huawei.hms.ads.vast.domain.advertisement;

public class ClickTracking {
    private String url;

    public String getUrl() {
        return url;
    }
}
