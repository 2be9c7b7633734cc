// Stand-in for the ad library's EventProcessor: stores a content's intent-open events through its
// event strategy.
package com.huawei.hms.ads.vast.openalliance.ad.processor;

import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.AnalysisEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory.EventStrategy;

public class EventProcessor implements IEventProcessor {
    private static final String INTENT_OPEN = "intentOpen";

    private final EventStrategy eventStrategy;

    private ContentRecord contentRecord;

    public EventProcessor(EventStrategy eventStrategy) {
        this.eventStrategy = eventStrategy;
    }

    public EventProcessor(EventStrategy eventStrategy, ContentRecord contentRecord) {
        this.eventStrategy = eventStrategy;
        this.contentRecord = contentRecord;
    }

    @Override
    public void setContentRecord(ContentRecord contentRecord) {
        this.contentRecord = contentRecord;
    }

    /**
     * Stored as an analysis record of type intentOpen: param1 is the intent type, param2 the fail
     * reason (0 for a success).
     */
    @Override
    public void onIntentOpenEvent(EventType eventType, int intentType, Integer failReason) {
        AnalysisEventRecord record = new AnalysisEventRecord();
        record.setType(eventType.value());
        record.setAnalysisType(INTENT_OPEN);
        record.setParam1(intentType);
        record.setParam2(failReason == null ? 0 : failReason);
        record.setTime(System.currentTimeMillis());
        record.setContentId(contentRecord.getContentId());
        eventStrategy.save(record);
    }
}
