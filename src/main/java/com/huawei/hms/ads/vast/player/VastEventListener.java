/*
 * Forwards player callbacks for a VAST creative to the SDK's event processor and analysis
 * reporter. A play-state change reports a creative view, a play error reports a VAST error event
 * plus a placement play error, and a detail click sends the creative's click-tracking URLs. Each
 * report carries an ad content that buildAdContent makes from the same resource.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastAdContent;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

import java.util.ArrayList;
import java.util.List;

public class VastEventListener implements BaseListener {
    @Override
    public void onPlayStateChanged(int state, CreativeResource resource) {
        // A null resource is logged and dropped, because each report below reads tracking data and
        // identifiers from it.
        if (AdUtils.isNull(resource)) {
            HiAdLog.w("VastEventListener", "onPlayStateChanged PlayerResource is null.");
            return;
        }
        // only the creative view state is reported here
        if(state==2010){
            SdkFactory.getEventProcessor().onCreativeView(resource.getTrackingEvents(), buildAdContent(resource));
        }
    }

    @Override
    public void playAdError(VastErrorType errorType, CreativeResource creativeResource) {
        if (AdUtils.isNull(creativeResource)) {
            HiAdLog.w("VastEventListener", "playAdError PlayerResource is null.");
            return;
        }
        // Built once and shared, so the error event and the analysis report describe the same ad.
        AdContent adContent = buildAdContent(creativeResource);
        // The error event pairs the error type with the resource's own error URL list.
        SdkFactory.getEventProcessor().onVastError(Event.createVastErrorEvent(errorType,creativeResource.getErrorUrlList()), adContent);
        SdkFactory.getAnalysisReporter().onPlacementPlayError(creativeResource.getUrl(),-1,-1, adContent);
    }

    @Override
    public void clickDetail(CreativeResource creativeResource){
        VastEventProcessor eventProcessor = SdkFactory.getEventProcessor();
        List<String> clickTrackingUrls = new ArrayList<>();
        // Only the URL of each click-tracking entry is kept, in list order; an empty list still
        // reaches the processor.
        for (ClickTracking clickTracking : creativeResource.getClickTrackingList()) {
            clickTrackingUrls.add(clickTracking.getUrl());
        }
        eventProcessor.onCompanionClickTracking(clickTrackingUrls,buildAdContent(creativeResource));
    }

    /**
     * Static, so callers can build ad content without a listener instance; the chained setters
     * fill in the request id, slot id, asset URI, creative type, show id, content id and both
     * extension maps from the resource.
     */
    public static AdContent buildAdContent(CreativeResource creativeResource) {
        return VastAdContent.createByRequestId(creativeResource.getRequestId()).setSlotId(creativeResource.getSlotId()).setAssetUri(creativeResource.getUrl()).setCreativeType(creativeResource.getType()).setShowId(creativeResource.getShowId()).setCreativeId(creativeResource.getContentId())
                .setCreativeExtensionMap(creativeResource.getTypeToCreativeExtension()).setAdExtensionMap(creativeResource.getAdExtensionMap());
    }

}
