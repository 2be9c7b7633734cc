// Stand-in for the VAST library's EventMonitorRecord: an event id marked as seen, with the time it was (last)
// added.
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class EventMonitorRecord extends RecordBean {
    private String eventId;

    private long addTime;

    @Override
    public ContentValues toRecord(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("eventId", eventId);
        cv.put("addTime", addTime);
        return cv;
    }

    @Override
    public void toBean(Cursor cursor) {
        eventId = getString(cursor, "eventId", eventId);
        addTime = getLong(cursor, "addTime", addTime);
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
