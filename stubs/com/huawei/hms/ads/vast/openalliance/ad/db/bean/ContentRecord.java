// Stand-in for the ad library's ContentRecord: the ad content that click events are reported for.
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

import java.util.List;

public class ContentRecord {
    private String contentId;

    private int adType;

    private List<Integer> clickActionList;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public List<Integer> getClickActionList() {
        return clickActionList;
    }

    public void setClickActionList(List<Integer> clickActionList) {
        this.clickActionList = clickActionList;
    }
}
