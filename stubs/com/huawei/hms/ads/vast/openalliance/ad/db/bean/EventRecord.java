// Stand-in for the VAST library's EventRecord: a stored event report: its type, content, the URL it goes to and
// how its sending went.
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class EventRecord extends RecordBean {
    private String id;

    private String type;

    private String contentId;

    private String slotId;

    private String requestId;

    private String showId;

    private String url;

    private long time;

    private long lockTime;

    private String lastReportTime;

    private String lastFailReason;

    private long repeatedCount;

    @Override
    public ContentValues toRecord(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("contentId", contentId);
        cv.put("slotId", slotId);
        cv.put("requestId", requestId);
        cv.put("showId", showId);
        cv.put("url", url);
        cv.put("time", time);
        cv.put("lockTime", lockTime);
        cv.put("lastReportTime", lastReportTime);
        cv.put("lastFailReason", lastFailReason);
        cv.put("repeatedCount", repeatedCount);
        return cv;
    }

    @Override
    public void toBean(Cursor cursor) {
        id = getString(cursor, "_id", id);
        type = getString(cursor, "type", type);
        contentId = getString(cursor, "contentId", contentId);
        slotId = getString(cursor, "slotId", slotId);
        requestId = getString(cursor, "requestId", requestId);
        showId = getString(cursor, "showId", showId);
        url = getString(cursor, "url", url);
        time = getLong(cursor, "time", time);
        lockTime = getLong(cursor, "lockTime", lockTime);
        lastReportTime = getString(cursor, "lastReportTime", lastReportTime);
        lastFailReason = getString(cursor, "lastFailReason", lastFailReason);
        repeatedCount = getLong(cursor, "repeatedCount", repeatedCount);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLockTime() {
        return lockTime;
    }

    public String getLastFailReason() {
        return lastFailReason;
    }

    public long getRepeatedCount() {
        return repeatedCount;
    }
}
