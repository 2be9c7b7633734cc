// Stand-in for the VAST library's VastAdContent: the ad content of a VAST creative, built with chained setters.
package com.huawei.hms.ads.vast.domain.event;

import java.util.Map;

public class VastAdContent extends AdContent {
    public static VastAdContent createByRequestId(String requestId) {
        VastAdContent content = new VastAdContent();
        content.requestId = requestId;
        return content;
    }

    public VastAdContent setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public VastAdContent setAssetUri(String assetUri) {
        this.assetUri = assetUri;
        return this;
    }

    public VastAdContent setCreativeType(String creativeType) {
        this.creativeType = creativeType;
        return this;
    }

    public VastAdContent setShowId(String showId) {
        this.showId = showId;
        return this;
    }

    public VastAdContent setCreativeId(String creativeId) {
        this.creativeId = creativeId;
        return this;
    }

    public VastAdContent setCreativeExtensionMap(Map<String, ?> creativeExtensionMap) {
        this.creativeExtensionMap = creativeExtensionMap;
        return this;
    }

    public VastAdContent setAdExtensionMap(Map<String, ?> adExtensionMap) {
        this.adExtensionMap = adExtensionMap;
        return this;
    }
}
