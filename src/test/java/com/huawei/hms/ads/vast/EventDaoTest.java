/*
 * One Robolectric test runs the event DAO through its whole life on the app's database. It saves
 * events of several record classes, queries the newest, marks failed reports, picks the records
 * due for retry, deletes by id, age and class, keeps a bounded set of monitor records, and finally
 * clears everything. The shared singleton is reset before getInstance so the test gets a fresh
 * instance. save stamps each record with a type and time and returns the id the DAO assigned.
 */
package com.huawei.hms.ads.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.AnalysisEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventMonitorRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.VastEventRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventDaoTest {
    private EventDao dao;

    private String save(Class<? extends EventRecord> clazz, EventRecord record, long time) {
        record.setType("t");
        record.setTime(time);
        dao.saveEvent(clazz, record);
        // The DAO sets the id on the record during save; the asserts below show the first three
        // EventRecord ids are "1" to "3".
        return record.getId();
    }

    private EventMonitorRecord monitor(String eventId, long addTime) {
        EventMonitorRecord record = new EventMonitorRecord();
        record.setEventId(eventId);
        record.setAddTime(addTime);
        return record;
    }

    @Test
    public void storesQueriesUpdatesAndDeletesEvents() {
        // Clearing the static singleton makes getInstance build a new DAO for this test's
        // application.
        EventDao.instance = null;
        dao = EventDao.getInstance(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        String old = save(EventRecord.class, new EventRecord(), now - 100000);
        save(EventRecord.class, new EventRecord(), now);
        String e3 = save(EventRecord.class, new EventRecord(), now);
        assertEquals("1", old);
        assertEquals("3", e3);
        // With a limit of 1 only e3 comes back: the newest record is first, and of the two records
        // saved at now the later-saved one wins.
        assertEquals(Collections.singleton(e3), dao.queryRecords(EventRecord.class, 1).keySet());

        // retry: failed once long enough ago is due; too recent, never failed, too often, expired are not
        String due = save(VastEventRecord.class, new VastEventRecord(), now);
        String recent = save(VastEventRecord.class, new VastEventRecord(), now);
        save(VastEventRecord.class, new VastEventRecord(), now);
        String often = save(VastEventRecord.class, new VastEventRecord(), now);
        String expired = save(VastEventRecord.class, new VastEventRecord(), now - 100000);
        String before = String.valueOf(now - 10000);
        // due and expired are marked failed once, ten seconds before now; recent is marked failed
        // at now; often is marked failed three times with a URL; the third record is never marked.
        dao.markReportFailed(VastEventRecord.class, before, "x", 1, Arrays.asList(due, expired));
        dao.markReportFailed(VastEventRecord.class, String.valueOf(now), "x", 1, Arrays.asList(recent));
        dao.markReportFailedWithUrl(VastEventRecord.class, before, "y", 3, "http://localhost/u", Arrays.asList(often));
        dao.lockEvents(now, Arrays.asList(due));
        Map<String, VastEventRecord> retry = dao.queryVastRetryRecords(10, 2, 5, now - 50000);
        // due was locked at now and is still returned, carrying that lock time, so the lock does
        // not exclude it from this query.
        assertEquals(Collections.singleton(due), retry.keySet());
        assertEquals(now, retry.get(due).getLockTime());
        EventRecord withUrl = dao.queryRecords(VastEventRecord.class, 10).get(often);
        assertEquals("http://localhost/u", withUrl.getUrl());
        assertEquals(3, withUrl.getRepeatedCount());

        dao.deleteEventsByIds(VastEventRecord.class, Arrays.asList(due, recent));
        // Five VastEventRecords minus the two deleted leaves three; deleteExpiredVastEvents then
        // drops expired, which was saved before now - 50000.
        assertEquals(3, dao.queryRecords(VastEventRecord.class, 10).size());
        dao.deleteExpiredVastEvents(now - 50000);
        assertEquals(2, dao.queryRecords(VastEventRecord.class, 10).size());
        dao.deleteExpiredEvents(now - 50000, 1);
        // Only e3 is left of the three EventRecords, so the record saved at now without an id kept
        // goes along with old.
        assertEquals(Collections.singleton(e3), dao.queryRecords(EventRecord.class, 10).keySet());
        save(AnalysisEventRecord.class, new AnalysisEventRecord(), now - 100000);
        String analysis = save(AnalysisEventRecord.class, new AnalysisEventRecord(), now);
        // Only the analysis event older than now - 50000 is removed.
        dao.deleteAnalysisEventsBefore(now - 50000);
        assertEquals(Collections.singleton(analysis), dao.queryRecords(AnalysisEventRecord.class, 10).keySet());

        // monitor records: trimmed to the newest eventSize ids by addTime
        dao.saveEventMonitorRecord(monitor("a", 1), 2);
        dao.saveEventMonitorRecord(monitor("b", 3), 2);
        // With a limit of 2, saving c (addTime 2) drops a (addTime 1), the oldest of the three.
        dao.saveEventMonitorRecord(monitor("c", 2), 2);
        assertNull(dao.queryEventMonitorRecord("a"));
        // Raising c's addTime to 9 leaves b (3) as the oldest, so saving d (5) drops b.
        dao.updateEventMonitorAddTime("c", 9);
        assertEquals(9, dao.queryEventMonitorRecord("c").getAddTime());
        dao.saveEventMonitorRecord(monitor("d", 5), 2);
        assertNull(dao.queryEventMonitorRecord("b"));

        // clearAll empties the event tables and the monitor records alike.
        dao.clearAll();
        assertTrue(dao.queryRecords(VastEventRecord.class, 10).isEmpty());
        assertTrue(dao.queryRecords(AnalysisEventRecord.class, 10).isEmpty());
        assertNull(dao.queryEventMonitorRecord("c"));
    }
}
