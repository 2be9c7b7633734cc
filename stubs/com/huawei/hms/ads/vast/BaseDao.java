// Stand-in for the VAST library's BaseDao: insert, query, update and delete on a record class's table, and
// update/delete by id in batches (one transaction).
package com.huawei.hms.ads.vast;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.RecordBean;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseDao {
    private static final String TAG = "BaseDao";

    protected Context context;

    public BaseDao(Context context) {
        this.context = context;
    }

    private static String where(EventSqlConstants where, Class<?> clazz) {
        return where == null ? null : String.format(Locale.ENGLISH, where.value(), clazz.getSimpleName());
    }

    protected long insert(Class<?> clazz, ContentValues values) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        try {
            return dbHelper.getWritableDatabase().insert(clazz.getSimpleName(), null, values);
        } finally {
            closeDbHelper(dbHelper);
        }
    }

    protected <T extends RecordBean> List<T> query(Class<T> clazz, String[] columns, EventSqlConstants where,
        String[] args, String orderBy, String limit) {
        List<T> records = new ArrayList<>();
        Cursor cursor = null;
        DbHelper dbHelper = DbHelper.getInstance(context);
        try {
            cursor = dbHelper.query(clazz.getSimpleName(), columns, where(where, clazz), args, orderBy, limit);
            while (cursor.moveToNext()) {
                T record = clazz.getDeclaredConstructor().newInstance();
                record.toBean(cursor);
                records.add(record);
            }
        } catch (ReflectiveOperationException e) {
            HiAdLog.e(TAG, "query exception:" + e.getClass().getSimpleName());
        } finally {
            closeCursor(cursor);
            closeDbHelper(dbHelper);
        }
        return records;
    }

    protected int update(Class<?> clazz, ContentValues values, EventSqlConstants where, String[] args) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        try {
            return dbHelper.getWritableDatabase().update(clazz.getSimpleName(), values, where(where, clazz), args);
        } finally {
            closeDbHelper(dbHelper);
        }
    }

    protected int delete(Class<?> clazz, EventSqlConstants where, String[] args) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        try {
            return dbHelper.getWritableDatabase().delete(clazz.getSimpleName(), where(where, clazz), args);
        } finally {
            closeDbHelper(dbHelper);
        }
    }

    protected void updateInBatch(Class<?> clazz, ContentValues values, EventSqlConstants where, List<String> ids) {
        inBatch(clazz, values, where, ids);
    }

    protected void deleteInBatch(Class<?> clazz, EventSqlConstants where, List<String> ids) {
        inBatch(clazz, null, where, ids);
    }

    /**
     * Runs the clause once per id in one transaction: an update with values, else a delete.
     */
    private void inBatch(Class<?> clazz, ContentValues values, EventSqlConstants where, List<String> ids) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (String id : ids) {
                    if (values != null) {
                        db.update(clazz.getSimpleName(), values, where(where, clazz), new String[] {id});
                    } else {
                        db.delete(clazz.getSimpleName(), where(where, clazz), new String[] {id});
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            closeDbHelper(dbHelper);
        }
    }

    /**
     * Empties every event table.
     */
    public void clearAll() {
        DbHelper dbHelper = DbHelper.getInstance(context);
        try {
            for (String table : DbHelper.TABLES) {
                dbHelper.getWritableDatabase().delete(table, null, null);
            }
        } finally {
            closeDbHelper(dbHelper);
        }
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    protected void closeDbHelper(DbHelper dbHelper) {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
