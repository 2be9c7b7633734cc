// Stand-in for the VAST library's ImpressionUrl (compile-level; issue 7 owns the full version).
package com.huawei.hms.ads.vast.domain.advertisement;

public class ImpressionUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
