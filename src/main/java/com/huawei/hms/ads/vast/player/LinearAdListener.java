/*
 * Turns player callbacks for a linear creative into VAST tracking reports. Each handler builds an
 * AdContent from the CreativeResource via toLinearAdContent. It then passes the creative's
 * tracking events or URL lists to the event processor from SdkFactory. Play state codes, click
 * codes and progress positions decide which event fires. Several handlers log and return on a null
 * resource, while clickDetail, onBackPressBtn and onTimeUpdate do not check.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastAdContent;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.BaseListenerDefaults;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinearAdListener implements CreativeStateListener {
    @Override
    public void onPlayProgress(long position, long playbackDuration, long showscenario, CreativeResource creativeResource) {
        if (AdUtils.isNull(creativeResource)) {
            HiAdLog.w("LinearAdListener", "onProgressChanged PlayerResource is null.");
            return;
        }
        long duration = creativeResource.getDuration();
        // The map lookup yields null when the creative has no progress key, which the next check
        // handles.
        List<Tracking> progressTrackings = creativeResource.getTrackingEvents().get("progress");
        if (progressTrackings != null && !progressTrackings.isEmpty()) {
            for (Tracking tracking : progressTrackings) {
                // A progress tracking fires when the position is within 100 ms of its offset.
                if (position <= tracking.getOffset() + 100 && position >= tracking.getOffset() - 100) {
                    // Each matching tracking is reported alone in a fresh single-entry map, so the
                    // processor sees only the offset that matched, not every progress entry.
                    Map<String, List<Tracking>> progressEvent = new HashMap<>();
                    progressEvent.put("progress", Arrays.asList(tracking));
                    SdkFactory.getEventProcessor().onProgress(progressEvent, toLinearAdContent(creativeResource), duration);
                }
            }
        }
        // Quartile windows use integer division. For a 30000 ms creative, quarter is 7500, so
        // positions 7401 to 7599 report the first quartile, 14902 to 15100 the midpoint (its
        // window is shifted by one), 22401 to 22599 the third quartile, and 29800 to 29999
        // completion. The branches are exclusive, so with a very short duration a position inside
        // two windows reports only the earliest. Nothing here deduplicates, so two updates landing
        // in one window call the processor twice.
        long quarter = duration / 4;
        if (position > quarter - 100 && position < quarter + 100) {
            SdkFactory.getEventProcessor().onFirstQuartile(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource), duration);
        } else {
            long half = duration / 2;
            if (position > half - 99 && position < half + 101) {
                SdkFactory.getEventProcessor().onMidPoint(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource), duration);
            } else {
                // Taken as quarter times three rather than three quarters of duration, so
                // truncation can pull it slightly earlier: a duration of 1003 gives 750 instead of
                // 752.
                long threeQuarters = quarter * 3;
                if (position > threeQuarters - 100 && position < threeQuarters + 100) {
                    SdkFactory.getEventProcessor().onThirdQuartile(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource), duration);
                } else if (position > duration - 201 && position < duration) {
                    SdkFactory.getEventProcessor().onComplete(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource), duration);
                }
            }
        }
    }

    @Override
    public void onVolumeChanged(float volume, CreativeResource creativeResource) {
        CreativeStateListenerDefaults.defaultOnVolumeChanged(this, volume, creativeResource);
    }

    @Override
    public void clickDetail(CreativeResource creativeResource) {
        // A null click tracking list still reports the click, with an empty URL list.
        VastEventProcessor eventProcessor = SdkFactory.getEventProcessor();
        ArrayList<String> clickTrackingUrls = new ArrayList<>();
        if (creativeResource.getClickTrackingList() != null) {
            for (ClickTracking clickTracking : creativeResource.getClickTrackingList()) {
                clickTrackingUrls.add(clickTracking.getUrl());
            }
        }
        eventProcessor.onClickTracking(clickTrackingUrls, LinearAdListener.toLinearAdContent(creativeResource));
    }

    @Override
    public void onBackPressBtn(int code, CreativeResource creativeResource) {
        // Code 2008 is the only back-press code reported, as a linear close carrying the
        // creative's full duration.
        if (code == 2008) {
            SdkFactory.getEventProcessor().onCloseLinear(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource), creativeResource.getDuration());
        }
    }

    @Override
    public void onTimeUpdate(long position, long duration, CreativeResource creativeResource) {
        // Passes position and duration straight to the analysis reporter. With no null check, a
        // null resource throws NullPointerException inside toLinearAdContent.
        SdkFactory.getAnalysisReporter().onVideoStartTimeCost(position, duration, toLinearAdContent(creativeResource));
    }

    @Override
    public void onPlayStateChanged(int state, CreativeResource creativeResource) {
        if (AdUtils.isNull(creativeResource)) {
            HiAdLog.w("LinearAdListener", "onPlayStateChanged PlayerResource is null.");
            return;
        }
        // State 2009 reports the impression URLs. State 2010 reports creativeView and then start,
        // in that order.
        if (state == 2009) {
            VastEventProcessor eventProcessor = SdkFactory.getEventProcessor();
            ArrayList<String> impressionUrls = new ArrayList<>();
            for (ImpressionUrl impressionUrl : creativeResource.getImpressionUrlList()) {
                impressionUrls.add(impressionUrl.getUrl());
            }
            eventProcessor.onImpression(impressionUrls, toLinearAdContent(creativeResource));
        } else if (state == 2010) {
            SdkFactory.getEventProcessor().onCreativeView(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource));
            SdkFactory.getEventProcessor().onStart(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource));
        }
    }

    public void clickPlayState(int state, CreativeResource creativeResource) {
        if (AdUtils.isNull(creativeResource)) {
            HiAdLog.w("LinearAdListener", "clickPlayState PlayerResource is null.");
            return;
        }
        // Maps 2001 to resume, 2002 to pause and 20050 to skip, each with the creative's duration.
        // Any other code returns without reporting.
        if (state == 2001) {
            SdkFactory.getEventProcessor().onResume(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource), creativeResource.getDuration());
        } else if (state == 2002) {
            SdkFactory.getEventProcessor().onPause(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource), creativeResource.getDuration());
        } else {
            if (state != 20050) {
                return;
            }
            SdkFactory.getEventProcessor().onSkip(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource), creativeResource.getDuration());
        }
    }

    @Override
    public void onScreenViewChanged(int state, CreativeResource creativeResource) {
        if (AdUtils.isNull(creativeResource)) {
            HiAdLog.w("LinearAdListener", "onScreenViewChanged PlayerResource is null.");
            return;
        }
        // SCREEN_FULL (1002) counts as entering full screen and reports fullscreen plus expand; every other
        // value reports exit and collapse.
        if (VastLinearAdManager.SCREEN_FULL == state) {
            SdkFactory.getEventProcessor().onFullscreen(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource));
            SdkFactory.getEventProcessor().onExpand(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource));
        } else {
            SdkFactory.getEventProcessor().onExitFullscreen(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource));
            SdkFactory.getEventProcessor().onCollapse(creativeResource.getTrackingEvents(), toLinearAdContent(creativeResource));
        }
    }

    @Override
    public void playAdError(VastErrorType vastErrorType, CreativeResource creativeResource) {
        if (AdUtils.isNull(creativeResource)) {
            HiAdLog.w("LinearAdListener", "playAdError PlayerResource is null.");
            return;
        }
        // Reports the VAST error with the creative's error URLs, then a placement play error to
        // the analysis reporter with -1 in both numeric arguments.
        SdkFactory.getEventProcessor().onVastError(Event.createVastErrorEvent(vastErrorType, creativeResource.getErrorUrlList()), toLinearAdContent(creativeResource));
        SdkFactory.getAnalysisReporter().onPlacementPlayError(creativeResource.getUrl(), -1, -1, toLinearAdContent(creativeResource));
    }

    @Override
    public void onCreativeEvent(CreativeResource creativeResource, int event) {
        try {
            // Event 0 is an icon click. Any other value is treated as an icon view, and only for a
            // LinearCreative. The catch turns a missing icon or tracking list into a logged error
            // instead of a crash.
            if (event == 0) {
                reportIconClick(creativeResource);
            } else if (creativeResource instanceof LinearCreative) {
                List<String> iconViewTrackings = ((LinearCreative) creativeResource).getVastIcon().getIconViewTrackings();
                SdkFactory.getEventProcessor().onIconViewTracking(iconViewTrackings, toLinearAdContent(creativeResource));
            }
        } catch (NullPointerException e) {
            HiAdLog.e("LinearAdListener", "clickIconTracking failed", e);
        }
    }

    public final void reportIconClick(CreativeResource creativeResource) {
        // Non-linear resources are skipped silently. There is no null handling here, so a missing
        // icon or click list throws, which the catch in onCreativeEvent absorbs on that path.
        if (creativeResource instanceof LinearCreative) {
            List<ClickTracking> iconClickTrackings = ((LinearCreative) creativeResource).getVastIcon().getIconClickTrackings();
            ArrayList<String> iconClickUrls = new ArrayList<>();
            for (ClickTracking clickTracking : iconClickTrackings) {
                iconClickUrls.add(clickTracking.getUrl());
            }
            SdkFactory.getEventProcessor().onIconClickTracking(iconClickUrls, LinearAdListener.toLinearAdContent(creativeResource));
        }
    }

    @Override
    public void onBufferEnd() {
        // Buffering and lifecycle callbacks carry no tracking and defer to the shared defaults.
        BaseListenerDefaults.defaultOnBufferEnd(this);
    }

    @Override
    public void onBufferStart() {
        BaseListenerDefaults.defaultOnBufferStart(this);
    }

    @Override
    public void playAdFinish() {
        BaseListenerDefaults.defaultPlayAdFinish(this);
    }

    @Override
    public void playAdReady() {
        BaseListenerDefaults.defaultPlayAdReady(this);
    }

    /**
     * Builds the AdContent every report carries. It copies request id, slot, asset URL, creative
     * type, show id, content id as creative id, and both extension maps.
     */
    public static AdContent toLinearAdContent(CreativeResource creativeResource) {
        return VastAdContent.createByRequestId(creativeResource.getRequestId()).setSlotId(creativeResource.getSlotId()).setAssetUri(creativeResource.getUrl()).setCreativeType(creativeResource.getType()).setShowId(creativeResource.getShowId()).setCreativeId(creativeResource.getContentId()).setCreativeExtensionMap(creativeResource.getTypeToCreativeExtension()).setAdExtensionMap(creativeResource.getAdExtensionMap());
    }

    /**
     * These static helpers report a fixed error type with the creative's error URLs. Unlike
     * playAdError, they send nothing to the analysis reporter.
     */
    public static void reportMediaDisplayError(CreativeResource creativeResource) {
        SdkFactory.getEventProcessor().onVastError(Event.createVastErrorEvent(VastErrorType.MEDIAFILE_DISPLAY_ERROR, creativeResource.getErrorUrlList()), toLinearAdContent(creativeResource));
    }

    public static void reportMediaNotSupported(CreativeResource creativeResource) {
        SdkFactory.getEventProcessor().onVastError(Event.createVastErrorEvent(VastErrorType.MEDIAFILE_NOT_SUPPORT, creativeResource.getErrorUrlList()), toLinearAdContent(creativeResource));
    }
}
