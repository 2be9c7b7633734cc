// Stand-in for the VAST library's DbHelper: the one event database, a table per record class named by its simple
// name; each getInstance is paired with a close, and the database closes when its last user closes it.
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    static final String[] TABLES = {"EventRecord", "ImpEventRecord", "VastEventRecord", "AnalysisEventRecord",
        "EventMonitorRecord"};

    private static final String EVENT_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, "
        + "contentId TEXT, slotId TEXT, requestId TEXT, showId TEXT, url TEXT, time INTEGER, lockTime INTEGER, "
        + "lastReportTime INTEGER, lastFailReason TEXT, repeatedCount INTEGER";

    private static DbHelper instance;

    private int refCount;

    private DbHelper(Context context) {
        super(context, "hiad_vast_event.db", null, 1);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        instance.refCount++;
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < 3; i++) {
            db.execSQL("CREATE TABLE " + TABLES[i] + EVENT_COLUMNS + ")");
        }
        db.execSQL("CREATE TABLE AnalysisEventRecord" + EVENT_COLUMNS
            + ", analysisType TEXT, param1 INTEGER, param2 INTEGER)");
        db.execSQL("CREATE TABLE EventMonitorRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT, "
            + "addTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy,
        String limit) {
        return getWritableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    @Override
    public void close() {
        synchronized (DbHelper.class) {
            if (--refCount == 0) {
                super.close();
                instance = null;
            }
        }
    }
}
