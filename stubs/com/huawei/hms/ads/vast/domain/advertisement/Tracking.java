// Stand-in for the VAST library's Tracking (compile-level; issue 7 owns the full version).
package com.huawei.hms.ads.vast.domain.advertisement;

public class Tracking {
    private String url;
    private long offset;

    public String getUrl() {
        return url;
    }

    public long getOffset() {
        return offset;
    }
}
