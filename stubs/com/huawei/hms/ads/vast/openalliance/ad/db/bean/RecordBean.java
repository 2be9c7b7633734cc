// Stand-in for the VAST library's RecordBean: a row of an event table, written with toRecord and read with
// toBean (a column the cursor lacks leaves its field as it is).
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public abstract class RecordBean {
    public abstract ContentValues toRecord(Context context);

    public abstract void toBean(Cursor cursor);

    protected static String getString(Cursor cursor, String column, String defValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? defValue : cursor.getString(index);
    }

    protected static long getLong(Cursor cursor, String column, long defValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? defValue : cursor.getLong(index);
    }
}
