// Stand-in for the VAST library's Tracking: one tracking URL of a VAST event (the event's name is its key in the
// creative's tracking map); progress trackings fire at their offset (ms).
package com.huawei.hms.ads.vast.domain.advertisement;

public class Tracking {
    private final String url;

    private final long offset;

    public Tracking(String url, long offset) {
        this.url = url;
        this.offset = offset;
    }

    public String getUrl() {
        return url;
    }

    public long getOffset() {
        return offset;
    }
}
