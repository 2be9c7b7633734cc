// Stand-in for the VAST library's analysis reporter: stores each report as an AnalysisEventRecord.
package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.EventDao;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.AnalysisEventRecord;
import com.huawei.hms.ads.vast.player.VastApplication;

public class AnalysisReporter {
    public void onVideoStartTimeCost(long startTime, long cost, AdContent adContent) {
        save("videoStartTimeCost", null, startTime, cost, adContent);
    }

    public void onPlacementPlayError(String url, int errorCode, int extra, AdContent adContent) {
        save("placementPlayError", url, errorCode, extra, adContent);
    }

    private void save(String analysisType, String url, long param1, long param2, AdContent adContent) {
        AnalysisEventRecord record = new AnalysisEventRecord();
        record.setType("analysis");
        record.setAnalysisType(analysisType);
        record.setUrl(url);
        record.setParam1(param1);
        record.setParam2(param2);
        record.setTime(System.currentTimeMillis());
        record.setContentId(adContent.getCreativeId());
        record.setSlotId(adContent.getSlotId());
        record.setRequestId(adContent.getRequestId());
        record.setShowId(adContent.getShowId());
        EventDao.getInstance(VastApplication.getContext()).saveEvent(AnalysisEventRecord.class, record);
    }
}
