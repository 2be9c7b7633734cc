// Stand-in for the VAST library's AnalysisEventRecord: an analysis report: its analysis type and two numbers
// whose meaning the type gives.
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class AnalysisEventRecord extends EventRecord {
    private String analysisType;

    private long param1;

    private long param2;

    @Override
    public ContentValues toRecord(Context context) {
        ContentValues cv = super.toRecord(context);
        cv.put("analysisType", analysisType);
        cv.put("param1", param1);
        cv.put("param2", param2);
        return cv;
    }

    @Override
    public void toBean(Cursor cursor) {
        super.toBean(cursor);
        analysisType = getString(cursor, "analysisType", analysisType);
        param1 = getLong(cursor, "param1", param1);
        param2 = getLong(cursor, "param2", param2);
    }

    public String getAnalysisType() {
        return analysisType;
    }

    public void setAnalysisType(String analysisType) {
        this.analysisType = analysisType;
    }

    public void setParam1(long param1) {
        this.param1 = param1;
    }

    public void setParam2(long param2) {
        this.param2 = param2;
    }
}
