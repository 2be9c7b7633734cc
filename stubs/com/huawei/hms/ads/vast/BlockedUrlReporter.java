// Stand-in for the ad library's BlockedUrlReporter: stores a record of a landing page that was not
// opened because its host is blacklisted.
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.player.VastApplication;

public class BlockedUrlReporter {
    private static final String BLOCKED_URL = "blockedUrl";

    public void report(AdLandingPageData data) {
        EventRecord record = new EventRecord();
        record.setType(BLOCKED_URL);
        record.setUrl(data.getUrl());
        record.setContentId(data.getContentId());
        record.setTime(System.currentTimeMillis());
        EventDao.getInstance(VastApplication.getContext()).saveEvent(EventRecord.class, record);
    }
}
