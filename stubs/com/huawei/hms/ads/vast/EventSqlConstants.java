// Stand-in for the VAST library's EventSqlConstants: the WHERE clauses of EventDao, taking their arguments in
// the order EventDao gives them; a "%s" stands for the table the clause runs on.
package com.huawei.hms.ads.vast;

public enum EventSqlConstants {
    // repeatedCount < retryTime + 1, last tried before now - interval, created after the expiry cutoff
    VAST_EVENT_RETRY_WHERE("repeatedCount > 0 and repeatedCount < ? and lastReportTime < ? and time > ?"),
    // created before the cutoff, or beyond the newest size rows
    EVENT_DELETE_EXPIRE_WHERE("time < ? or _id not in (select _id from %s order by _id desc limit ?)"),
    EVENT_MONITOR_RECORD_DELETE_EXPIRE_WHERE(
            "addTime < ? or _id not in (select _id from %s order by addTime desc limit ?)"),
    ANALYSIS_EVENT_DELETE_EXPIRE_WHERE("time < ?"),
    EVENT_MONITOR_RECORD_BY_EVENT_ID_WHERE("eventId = ?"),
    EVENT_MONITOR_RECORD_UPDATE_BY_EVENT_ID_WHERE("eventId = ?"),
    EVENT_DELETE_BY_ID_WHERE("_id = ?"),
    EVENT_UPDATE_BY_ID_WHERE("_id = ?"),
    EVENT_REPORT_FAILED_UPDATE_BY_ID_WHERE("_id = ?");

    private final String value;

    EventSqlConstants(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
