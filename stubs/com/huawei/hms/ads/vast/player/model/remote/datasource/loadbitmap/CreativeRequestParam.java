// Stand-in for the VAST library's CreativeRequestParam: what a bitmap load asks for.
package com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap;

import com.huawei.hms.ads.vast.player.model.CreativeResource;

public class CreativeRequestParam {
    /**
     * The creative's URL, http(s) or file; also the key of the bitmap cache.
     */
    public final String url;

    public CreativeRequestParam(CreativeResource creativeResource) {
        this.url = creativeResource.getUrl();
    }
}
