// Stand-in for the VAST library's ad slot base: where an ad goes and what to ask the ad server for.
package com.huawei.hms.ads.vast.player.model.adslot;

import java.util.Map;

public abstract class AdSlot {
    // Creative match strategies: which companion strategy checks the companions
    public static final int MATCH_DIRECT = 0;

    public static final int MATCH_FIRST_SUCCESS = 1;

    public static final int MATCH_STRICT = 2;

    private final String slotId;

    private int width;

    private int height;

    private int orientation;

    private Map<String, String> requestOptions;

    private boolean allowMobileTraffic;

    private int creativeMatchStrategy = MATCH_DIRECT;

    AdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public Map<String, String> getRequestOptions() {
        return requestOptions;
    }

    public void setRequestOptions(Map<String, String> requestOptions) {
        this.requestOptions = requestOptions;
    }

    public boolean isAllowMobileTraffic() {
        return allowMobileTraffic;
    }

    public void setAllowMobileTraffic(boolean allowMobileTraffic) {
        this.allowMobileTraffic = allowMobileTraffic;
    }

    public int getCreativeMatchStrategy() {
        return creativeMatchStrategy;
    }

    public void setCreativeMatchStrategy(int creativeMatchStrategy) {
        this.creativeMatchStrategy = creativeMatchStrategy;
    }
}
