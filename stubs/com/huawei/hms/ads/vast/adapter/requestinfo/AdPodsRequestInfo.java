// Stand-in for the VAST library's AdPodsRequestInfo: a request for an ad pod.
package com.huawei.hms.ads.vast.adapter.requestinfo;

import java.util.Map;

public class AdPodsRequestInfo extends RequestInfo {
    final int maxAdPods;

    final int totalDuration;

    AdPodsRequestInfo(String slotId, int width, int height, int maxAdPods, int totalDuration,
            int orientation, Map<String, String> requestOptions) {
        super(slotId, width, height, orientation, requestOptions);
        this.maxAdPods = maxAdPods;
        this.totalDuration = totalDuration;
    }

    public static class Builder extends RequestInfo.Builder<AdPodsRequestInfo> {
        public Builder(String slotId, int width, int height, int maxAdPods, int totalDuration,
                int orientation, Map<String, String> requestOptions) {
            super(new AdPodsRequestInfo(slotId, width, height, maxAdPods, totalDuration, orientation,
                    requestOptions));
        }
    }
}
