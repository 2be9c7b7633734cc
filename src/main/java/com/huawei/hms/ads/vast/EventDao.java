/*
 * Stores and maintains ad event records (plain, impression, analysis, VAST and monitor records)
 * through BaseDao helpers and DbHelper. The read methods query the table named by the record
 * class's simple name, build one bean per cursor row by reflection, and key the results by record
 * id. The write methods insert single records, or update and delete in batches over id lists, to
 * track failed reports, retry counts and locks. Monitor records are kept to a size limit: each
 * save is followed by trimming the records with the oldest addTime. Callers share one instance
 * obtained through getInstance.
 */
package com.huawei.hms.ads.vast;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.AnalysisEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventMonitorRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ImpEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.VastEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDao extends BaseDao implements EventDataSource {
    public static final String TAG = "EventDao";

    /**
     * Zero-length array used only as the monitor that guards lazy creation of the shared instance.
     */
    public static final byte[] lock = new byte[0];

    public static EventDao instance;

    public EventDao(Context context) {
        super(context);
    }

    /**
     * The check and the creation both run under the lock, so concurrent first calls get one
     * instance. Only the context from the first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static EventDao getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new EventDao(context);
            }
            return instance;
        }
    }

    @Override
    public Map<String, EventRecord> queryRecords(Class<? extends EventRecord> clazz, int count) {
        // Reads all columns, newest first by _id, with count used as the SQL LIMIT; for example,
        // count 50 returns at most the 50 rows with the highest ids.
        return queryRecordsWithColumns(clazz, null, "_id desc", String.valueOf(count));
    }

    public Map<String, EventRecord> queryRecordsWithColumns(
            Class<? extends EventRecord> clazz, String[] columns, String orderBy, String limit) {
        Map<String, EventRecord> records = new HashMap<>();
        Cursor cursor = null;
        DbHelper dbHelper = null;
        try {
            dbHelper = DbHelper.getInstance(context);
            // The class's simple name is the table name, and the null selection reads every row,
            // bounded only by limit.
            cursor = dbHelper.query(clazz.getSimpleName(),
                    columns,
                    null,
                    null,
                    orderBy,
                    limit);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        // Each row gets a fresh bean from the no-arg constructor. If building or
                        // filling one bean fails, that row is logged and skipped and the loop goes
                        // on with the next row.
                        EventRecord record = clazz.newInstance();
                        record.toBean(cursor);
                        // Records are keyed by id, so a later row with the same id replaces an
                        // earlier one.
                        records.put(record.getId(), record);
                    } catch (RuntimeException e) {
                        HiAdLog.e(TAG, "query RuntimeException:" + e.getClass().getSimpleName());
                    } catch (Exception e) {
                        HiAdLog.e(TAG, "query exception:" + e.getClass().getSimpleName());
                    }
                }
            }
        } finally {
            // Runs in finally, so the cursor and the helper are released even when the query
            // throws. The cursor is closed before the helper.
            closeCursor(cursor);
            closeDbHelper(dbHelper);
        }
        return records;
    }

    @Override
    public Map<String, VastEventRecord> queryVastRetryRecords(int size, int retryTime, int interval, long eventNotExpireTime) {
        Map<String, VastEventRecord> records = new HashMap<>();
        Cursor cursor = null;
        DbHelper dbHelper = null;
        try {
            dbHelper = DbHelper.getInstance(context);
            // Three bind values fill VAST_EVENT_RETRY_WHERE: retryTime + 1, a cutoff of now minus
            // interval seconds in milliseconds, and eventNotExpireTime. For example, interval 30
            // at now = 100000 gives a cutoff of 70000.
            cursor = dbHelper.query("VastEventRecord",
                    null,
                    EventSqlConstants.VAST_EVENT_RETRY_WHERE.value(),
                    new String[]{String.valueOf(retryTime + 1),
                                 String.valueOf(System.currentTimeMillis() - interval * 1000),
                                 String.valueOf(eventNotExpireTime)},
                    "_id desc",
                    String.valueOf(size));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        VastEventRecord record = VastEventRecord.class.newInstance();
                        record.toBean(cursor);
                        records.put(record.getId(), record);
                    } catch (RuntimeException e) {
                        HiAdLog.e(TAG, "query RuntimeException:" + e.getClass().getSimpleName());
                    } catch (Exception e) {
                        HiAdLog.e(TAG, "query exception:" + e.getClass().getSimpleName());
                    }
                }
            }
        } finally {
            closeCursor(cursor);
            closeDbHelper(dbHelper);
        }
        return records;
    }

    @Override
    public void saveEvent(Class<? extends EventRecord> clazz, EventRecord record) {
        // An id of -1 is treated as a failed insert and is not logged. The id is still written
        // back to the record below, so the caller can see "-1".
        long id = insert(clazz, record.toRecord(context));
        if (-1 != id) {
            // For analysis records, the log joins the event type and the analysis type into one
            // string.
            HiAdLog
                    .d(TAG, "Save %s(type=%s) Success,id=%s ,for content %s", clazz.getSimpleName(),
                            record.getType() + ((record instanceof AnalysisEventRecord)
                                    ? ((AnalysisEventRecord) record).getAnalysisType() : ""), id,
                            record.getContentId());
        }
        record.setId(String.valueOf(id));
    }

    @Override
    public void deleteExpiredEvents(long expireTime, int size) {
        HiAdLog.d(TAG, "delete expired events from cache which before timestamp: %s ", expireTime);
        // The same expireTime and size bind values are applied to the plain and impression tables
        // with one where clause; the monitor table uses its own clause.
        delete(EventRecord.class, EventSqlConstants.EVENT_DELETE_EXPIRE_WHERE,
                new String[] {String.valueOf(expireTime) ,String.valueOf(size)});
        delete(ImpEventRecord.class, EventSqlConstants.EVENT_DELETE_EXPIRE_WHERE,
                new String[] {String.valueOf(expireTime), String.valueOf(size)});
        delete(EventMonitorRecord.class,
                EventSqlConstants.EVENT_MONITOR_RECORD_DELETE_EXPIRE_WHERE,
                new String[] {String.valueOf(expireTime), String.valueOf(size)});
    }

    @Override
    public void deleteExpiredVastEvents(long expireTime) {
        // The second bind value is fixed at 60 here, instead of coming from the caller as in
        // deleteExpiredEvents.
        delete(VastEventRecord.class, EventSqlConstants.EVENT_DELETE_EXPIRE_WHERE,
                new String[] {String.valueOf(expireTime), String.valueOf(60)});
    }

    @Override
    public void deleteAnalysisEventsBefore(long expireTime) {
        // This where clause takes only the expire time and no size argument.
        delete(AnalysisEventRecord.class,
                EventSqlConstants.ANALYSIS_EVENT_DELETE_EXPIRE_WHERE,
                new String[] {String.valueOf(expireTime)});
    }

    @Override
    public EventMonitorRecord queryEventMonitorRecord(String eventId) {
        // No ordering is given, so if several rows share the eventId, which one is returned is not
        // defined. Returns null when none match.
        List<EventMonitorRecord> records = query(EventMonitorRecord.class, null,
                EventSqlConstants.EVENT_MONITOR_RECORD_BY_EVENT_ID_WHERE,
                new String[] {eventId}, null, null);
        if (!ListUtil.isEmpty(records)) {
            return records.get(0);
        }
        return null;
    }

    @Override
    public void updateEventMonitorAddTime(String eventId, long addTime) {
        ContentValues cv = new ContentValues();
        // Only addTime changes. Trimming removes rows in ascending addTime order, so refreshing
        // addTime moves a record to the newest end and delays its removal.
        cv.put("addTime", addTime);
        update(EventMonitorRecord.class, cv,
                EventSqlConstants.EVENT_MONITOR_RECORD_UPDATE_BY_EVENT_ID_WHERE,
                new String[]{eventId});
    }

    @Override
    public void saveEventMonitorRecord(EventMonitorRecord eventMonitorRecord, int eventSize) {
        // The insert runs before the trim, so the new record counts toward eventSize.
        insert(EventMonitorRecord.class, eventMonitorRecord.toRecord(context));
        trimEventMonitorRecords(eventSize);
    }

    private void trimEventMonitorRecords(int eventSize) {
        List<String> eventIds = queryEventIds();
        HiAdLog.d(TAG, "delete over: size:%s, limit:%s", eventIds.size(), eventSize);
        // With 105 ids and a limit of 100, over is 5, and the first five ids of the ascending
        // list, which are the oldest, are deleted. With a limit of 0, every record is deleted.
        int over = eventIds.size() - eventSize;
        if (over <= 0) {
            return;
        }
        // The event-id update clause doubles as the delete condition, matching each row by
        // eventId.
        deleteInBatch(EventMonitorRecord.class,
                EventSqlConstants.EVENT_MONITOR_RECORD_UPDATE_BY_EVENT_ID_WHERE,
                eventIds.subList(0, over));
    }

    private List<String> queryEventIds() {
        List<String> ids = new ArrayList<>();
        // Only the eventId column is read, sorted oldest first by addTime. The trim relies on that
        // order.
        List<EventMonitorRecord> records = query(EventMonitorRecord.class,
                new String[] {"eventId"}, null,
                null, "addTime asc", null);
        if (!ListUtil.isEmpty(records)) {
            for (EventMonitorRecord record : records) {
                ids.add(record.getEventId());
            }
        }
        return ids;
    }

    @Override
    public void deleteEventsByIds(Class<? extends EventRecord> clazz, List<String> ids) {
        deleteInBatch(clazz, EventSqlConstants.EVENT_DELETE_BY_ID_WHERE, ids);
    }

    /**
     * Writes the same lockTime to every VAST event row whose id is in ids, in one batched update.
     */
    public void lockEvents(long lockTime, List<String> ids) {
        ContentValues cv = new ContentValues();
        cv.put("lockTime", lockTime);
        updateInBatch(VastEventRecord.class,
                cv,
                EventSqlConstants.EVENT_UPDATE_BY_ID_WHERE,
                ids);
    }

    @Override
    public void markReportFailed(Class<? extends EventRecord> clazz,
                                 String lastReportTime,
                                 String lastFailReason,
                                 long repeatedCount,
                                 List<String> ids) {
        // Writes the same time, reason and count to every listed row in one batched update.
        ContentValues cv = new ContentValues();
        cv.put("lastReportTime", lastReportTime);
        cv.put("lastFailReason", lastFailReason);
        cv.put("repeatedCount", repeatedCount);
        updateInBatch(clazz, cv, EventSqlConstants.EVENT_REPORT_FAILED_UPDATE_BY_ID_WHERE, ids);
    }

    @Override
    public void markReportFailedWithUrl(Class<? extends EventRecord> clazz,
                                 String lastReportTime,
                                 String lastFailReason,
                                 long repeatedCount,
                                 String url,
                                 List<String> ids) {
        ContentValues cv = new ContentValues();
        cv.put("lastReportTime", lastReportTime);
        cv.put("lastFailReason", lastFailReason);
        cv.put("repeatedCount", repeatedCount);
        // The same as markReportFailed, with the url column also overwritten.
        cv.put("url", url);
        updateInBatch(clazz, cv, EventSqlConstants.EVENT_REPORT_FAILED_UPDATE_BY_ID_WHERE, ids);
    }

    @Override
    public void clearAll() {
        // The base-class clear runs first. The plain, analysis and VAST event tables are then
        // emptied with null conditions.
        super.clearAll();
        delete(EventRecord.class, null, null);
        delete(AnalysisEventRecord.class, null, null);
        delete(VastEventRecord.class, null, null);
    }
}
