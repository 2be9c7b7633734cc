// Stand-in for the VAST library's ImpressionUrl: a URL to report when the ad makes an impression.
package com.huawei.hms.ads.vast.domain.advertisement;

public class ImpressionUrl {
    private final String url;

    public ImpressionUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
