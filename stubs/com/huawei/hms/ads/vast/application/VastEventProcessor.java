// Stand-in for the VAST library's VastEventProcessor: reports each VAST event to its tracking URLs.
// Every URL is stored as a VastEventRecord, sent with an HTTP GET on a worker thread, deleted once
// sent and marked failed when not.
package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.EventDao;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.VastEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.VastApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VastEventProcessor {
    private static final String TAG = "VastEventProcessor";

    private static final int TIMEOUT_MS = 10000;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onImpression(List<String> urls, AdContent adContent) {
        report("impression", urls, adContent);
    }

    public void onCreativeView(Map<String, List<Tracking>> trackings, AdContent adContent) {
        report("creativeView", trackings, adContent);
    }

    public void onStart(Map<String, List<Tracking>> trackings, AdContent adContent) {
        report("start", trackings, adContent);
    }

    public void onProgress(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("progress", trackings, adContent);
    }

    public void onFirstQuartile(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("firstQuartile", trackings, adContent);
    }

    public void onMidPoint(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("midpoint", trackings, adContent);
    }

    public void onThirdQuartile(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("thirdQuartile", trackings, adContent);
    }

    public void onComplete(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("complete", trackings, adContent);
    }

    public void onPause(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("pause", trackings, adContent);
    }

    public void onResume(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("resume", trackings, adContent);
    }

    public void onSkip(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("skip", trackings, adContent);
    }

    public void onCloseLinear(Map<String, List<Tracking>> trackings, AdContent adContent, long duration) {
        report("closeLinear", trackings, adContent);
    }

    public void onFullscreen(Map<String, List<Tracking>> trackings, AdContent adContent) {
        report("fullscreen", trackings, adContent);
    }

    public void onExitFullscreen(Map<String, List<Tracking>> trackings, AdContent adContent) {
        report("exitFullscreen", trackings, adContent);
    }

    public void onExpand(Map<String, List<Tracking>> trackings, AdContent adContent) {
        report("expand", trackings, adContent);
    }

    public void onCollapse(Map<String, List<Tracking>> trackings, AdContent adContent) {
        report("collapse", trackings, adContent);
    }

    public void onClickTracking(List<String> urls, AdContent adContent) {
        report("clickTracking", urls, adContent);
    }

    public void onNonLinearClickTracking(List<String> urls, AdContent adContent) {
        report("nonLinearClickTracking", urls, adContent);
    }

    public void onCompanionClickTracking(List<String> urls, AdContent adContent) {
        report("companionClickTracking", urls, adContent);
    }

    public void onIconClickTracking(List<String> urls, AdContent adContent) {
        report("iconClickTracking", urls, adContent);
    }

    public void onIconViewTracking(List<String> urls, AdContent adContent) {
        report("iconViewTracking", urls, adContent);
    }

    public void onVastError(Event event, AdContent adContent) {
        report(event.getType(), event.getUrls(), adContent);
    }

    private void report(String type, Map<String, List<Tracking>> trackings, AdContent adContent) {
        List<String> urls = new ArrayList<>();
        List<Tracking> list = trackings == null ? null : trackings.get(type);
        if (list != null) {
            for (Tracking tracking : list) {
                urls.add(tracking.getUrl());
            }
        }
        report(type, urls, adContent);
    }

    private void report(final String type, final List<String> urls, final AdContent adContent) {
        executor.execute(() -> {
            EventDao eventDao = EventDao.getInstance(VastApplication.getContext());
            for (String url : urls) {
                VastEventRecord record = new VastEventRecord();
                record.setType(type);
                record.setUrl(url);
                record.setTime(System.currentTimeMillis());
                record.setContentId(adContent.getCreativeId());
                record.setSlotId(adContent.getSlotId());
                record.setRequestId(adContent.getRequestId());
                record.setShowId(adContent.getShowId());
                eventDao.saveEvent(VastEventRecord.class, record);
                send(eventDao, record);
            }
        });
    }

    private void send(EventDao eventDao, VastEventRecord record) {
        List<String> ids = Collections.singletonList(record.getId());
        String failReason;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(record.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                int code = connection.getResponseCode();
                if (code >= 200 && code < 300) {
                    eventDao.deleteEventsByIds(VastEventRecord.class, ids);
                    return;
                }
                failReason = "http " + code;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            failReason = e.getClass().getSimpleName();
        }
        HiAdLog.w(TAG, "report %s failed: %s", record.getType(), failReason);
        eventDao.markReportFailed(VastEventRecord.class, String.valueOf(System.currentTimeMillis()), failReason,
            record.getRepeatedCount() + 1, ids);
    }
}
