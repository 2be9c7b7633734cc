// Stand-in for the ad library's IEventProcessor: reports a content's intent-open events.
package com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces;

import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;

public interface IEventProcessor {
    void setContentRecord(ContentRecord contentRecord);

    /**
     * failReason is null for a success.
     */
    void onIntentOpenEvent(EventType eventType, int intentType, Integer failReason);
}
