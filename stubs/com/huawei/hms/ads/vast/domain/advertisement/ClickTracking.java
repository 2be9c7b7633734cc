// Stand-in for the VAST library's ClickTracking: a URL to report when the creative is clicked.
package com.huawei.hms.ads.vast.domain.advertisement;

public class ClickTracking {
    private final String url;

    public ClickTracking(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
