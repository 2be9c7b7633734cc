// Stand-in for the VAST library's CompanionAdInfo: the size of one companion view, sent with a request.
package com.huawei.hms.ads.vast.application.requestinfo;

public class CompanionAdInfo {
    public final int width;

    public final int height;

    public CompanionAdInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
