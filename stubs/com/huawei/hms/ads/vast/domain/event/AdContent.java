// Stand-in for the VAST library's AdContent: what a report says about its ad: request, slot, show, creative and
// asset.
package com.huawei.hms.ads.vast.domain.event;

import java.util.Map;

public abstract class AdContent {
    protected String requestId;

    protected String slotId;

    protected String assetUri;

    protected String creativeType;

    protected String showId;

    protected String creativeId;

    protected Map<String, ?> creativeExtensionMap;

    protected Map<String, ?> adExtensionMap;

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getShowId() {
        return showId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
