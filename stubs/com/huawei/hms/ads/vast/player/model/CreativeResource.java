// Stand-in for the VAST library's CreativeResource: one creative of an ad and its tracking data.
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreativeResource {
    private String url;
    private String type;
    private long duration;
    private String requestId;
    private String slotId;
    private String showId;
    private String contentId;
    private String clickThroughUrl;
    private Map<String, List<Tracking>> trackingEvents = new HashMap<>();
    private List<ClickTracking> clickTrackingList = new ArrayList<>();
    private List<ImpressionUrl> impressionUrlList = new ArrayList<>();
    private List<String> errorUrlList = new ArrayList<>();
    private Map<String, String> typeToCreativeExtension = new HashMap<>();
    private Map<String, String> adExtensionMap = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Display time in ms.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * The page a click on the creative opens.
     */
    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    /**
     * Tracking URLs by VAST event name.
     */
    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public List<ClickTracking> getClickTrackingList() {
        return clickTrackingList;
    }

    public void setClickTrackingList(List<ClickTracking> clickTrackingList) {
        this.clickTrackingList = clickTrackingList;
    }

    public List<ImpressionUrl> getImpressionUrlList() {
        return impressionUrlList;
    }

    public void setImpressionUrlList(List<ImpressionUrl> impressionUrlList) {
        this.impressionUrlList = impressionUrlList;
    }

    public List<String> getErrorUrlList() {
        return errorUrlList;
    }

    public void setErrorUrlList(List<String> errorUrlList) {
        this.errorUrlList = errorUrlList;
    }

    public Map<String, String> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

    public void setTypeToCreativeExtension(Map<String, String> typeToCreativeExtension) {
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public Map<String, String> getAdExtensionMap() {
        return adExtensionMap;
    }

    public void setAdExtensionMap(Map<String, String> adExtensionMap) {
        this.adExtensionMap = adExtensionMap;
    }
}
