// Stand-in for the VAST library's EventDataSource: the storage of event records until they are reported.
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventMonitorRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.VastEventRecord;

import java.util.List;
import java.util.Map;

public interface EventDataSource {
    Map<String, EventRecord> queryRecords(Class<? extends EventRecord> clazz, int count);

    Map<String, VastEventRecord> queryVastRetryRecords(int size, int retryTime, int interval, long eventNotExpireTime);

    void saveEvent(Class<? extends EventRecord> clazz, EventRecord record);

    void deleteExpiredEvents(long expireTime, int size);

    void deleteExpiredVastEvents(long expireTime);

    void deleteAnalysisEventsBefore(long expireTime);

    EventMonitorRecord queryEventMonitorRecord(String eventId);

    void updateEventMonitorAddTime(String eventId, long addTime);

    void saveEventMonitorRecord(EventMonitorRecord eventMonitorRecord, int eventSize);

    void deleteEventsByIds(Class<? extends EventRecord> clazz, List<String> ids);

    void markReportFailed(Class<? extends EventRecord> clazz, String lastReportTime, String lastFailReason,
            long repeatedCount, List<String> ids);

    void markReportFailedWithUrl(Class<? extends EventRecord> clazz, String lastReportTime,
            String lastFailReason, long repeatedCount, String url, List<String> ids);

    void clearAll();
}
