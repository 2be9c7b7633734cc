// Stand-in for the ad library's AdLandingPageData: the clicked ad's landing data, passed to the
// landing page in its intent.
package com.huawei.hms.ads.vast.openalliance.ad.inter.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdLandingPageData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String contentId;

    private final int adType;

    private final String url;

    private final ArrayList<Integer> clickActionList;

    public AdLandingPageData(String contentId, int adType, String url, List<Integer> clickActionList) {
        this.contentId = contentId;
        this.adType = adType;
        this.url = url;
        this.clickActionList = clickActionList == null ? null : new ArrayList<>(clickActionList);
    }

    public String getContentId() {
        return contentId;
    }

    public int getAdType() {
        return adType;
    }

    public String getUrl() {
        return url;
    }

    public List<Integer> getClickActionList() {
        return clickActionList;
    }
}
