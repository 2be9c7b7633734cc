/*
 * Reports VAST events for a non-linear creative in the same way as LinearAdListener, with a
 * smaller set of events. Clicks go to the non-linear click tracker, state 2009 reports impressions
 * and 2010 reports creativeView. Errors go to both the event processor and the analysis reporter.
 * It overrides no progress, quartile, volume or screen handlers, and back press and buffering use
 * the shared defaults.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastAdContent;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.base.BaseListenerDefaults;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

import java.util.ArrayList;

public class NonLinearAdListener implements BaseListener {
    @Override
    public void clickDetail(CreativeResource creativeResource) {
        VastEventProcessor eventProcessor = SdkFactory.getEventProcessor();
        ArrayList<String> clickTrackingUrls = new ArrayList<>();
        // A null click tracking list still reports the click, with an empty URL list.
        if (creativeResource.getClickTrackingList() != null) {
            for (ClickTracking clickTracking : creativeResource.getClickTrackingList()) {
                clickTrackingUrls.add(clickTracking.getUrl());
            }
        }
        eventProcessor.onNonLinearClickTracking(clickTrackingUrls, toNonLinearAdContent(creativeResource));
    }

    @Override
    public void onPlayStateChanged(int state, CreativeResource creativeResource) {
        if (AdUtils.isNull(creativeResource)) {
            HiAdLog.w("NonLinearAdListener", "onPlayStateChanged PlayerResource is null.");
            return;
        }
        // Unlike the linear listener, state 2010 here reports creativeView with no following start
        // event. Other states are ignored.
        if (state == 2009) {
            VastEventProcessor eventProcessor = SdkFactory.getEventProcessor();
            ArrayList<String> impressionUrls = new ArrayList<>();
            for (ImpressionUrl impressionUrl : creativeResource.getImpressionUrlList()) {
                impressionUrls.add(impressionUrl.getUrl());
            }
            eventProcessor.onImpression(impressionUrls, toNonLinearAdContent(creativeResource));
        } else if (state == 2010) {
            SdkFactory.getEventProcessor().onCreativeView(creativeResource.getTrackingEvents(), toNonLinearAdContent(creativeResource));
        }
    }

    @Override
    public void playAdError(VastErrorType vastErrorType, CreativeResource creativeResource) {
        if (AdUtils.isNull(creativeResource)) {
            HiAdLog.w("NonLinearAdListener", "playAdError PlayerResource is null.");
            return;
        }
        SdkFactory.getEventProcessor().onVastError(Event.createVastErrorEvent(vastErrorType, creativeResource.getErrorUrlList()), toNonLinearAdContent(creativeResource));
        // -1 fills both numeric arguments of the placement error.
        SdkFactory.getAnalysisReporter().onPlacementPlayError(creativeResource.getUrl(), -1, -1, toNonLinearAdContent(creativeResource));
    }

    @Override
    public void onBackPressBtn(int code, CreativeResource creativeResource) {
        // The back-press code is not inspected here. Unlike the linear listener, no close is
        // reported for code 2008.
        BaseListenerDefaults.defaultOnBackPressBtn(this, code, creativeResource);
    }

    @Override
    public void onBufferEnd() {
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
     * Copies the same fields as LinearAdListener.toLinearAdContent, so reports from both listeners
     * carry matching AdContent.
     */
    public static AdContent toNonLinearAdContent(CreativeResource creativeResource) {
        return VastAdContent.createByRequestId(creativeResource.getRequestId()).setSlotId(creativeResource.getSlotId()).setAssetUri(creativeResource.getUrl()).setCreativeType(creativeResource.getType()).setShowId(creativeResource.getShowId()).setCreativeId(creativeResource.getContentId()).setCreativeExtensionMap(creativeResource.getTypeToCreativeExtension()).setAdExtensionMap(creativeResource.getAdExtensionMap());
    }

    /**
     * Sends NONLINEAR_NOT_SUPPORT with the creative's error URLs and makes no analysis report.
     */
    public static void reportNonLinearError(CreativeResource creativeResource) {
        SdkFactory.getEventProcessor().onVastError(Event.createVastErrorEvent(VastErrorType.NONLINEAR_NOT_SUPPORT, creativeResource.getErrorUrlList()), toNonLinearAdContent(creativeResource));
    }
}
