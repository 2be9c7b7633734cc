// Stand-in for the ad library's AdContentConverter: copies landing data into a content record.
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;

public class AdContentConverter {
    public static ContentRecord toContentRecord(AdLandingPageData data) {
        ContentRecord record = new ContentRecord();
        record.setContentId(data.getContentId());
        record.setAdType(data.getAdType());
        record.setClickActionList(data.getClickActionList());
        return record;
    }
}
