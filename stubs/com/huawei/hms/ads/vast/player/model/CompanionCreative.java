// Stand-in for the VAST library's CompanionCreative: a companion image shown beside the main ad.
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

public class CompanionCreative extends CreativeResource {
    private BitmapPreloadResult bitmapPreloadResult;

    public enum BitmapPreloadResult {
        SUCCESS,
        FAILED
    }

    /**
     * Null until a preload has ended.
     */
    public BitmapPreloadResult getBitmapPreloadResult() {
        return bitmapPreloadResult;
    }

    public void setBitmapPreloadResult(BitmapPreloadResult bitmapPreloadResult) {
        this.bitmapPreloadResult = bitmapPreloadResult;
    }

    public CreativeRequestParam createCreativeRequestParam() {
        return new CreativeRequestParam(this);
    }
}
