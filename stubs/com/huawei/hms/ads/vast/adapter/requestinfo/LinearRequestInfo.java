// Stand-in for the VAST library's LinearRequestInfo: a request for a linear ad.
package com.huawei.hms.ads.vast.adapter.requestinfo;

import java.util.Map;

public class LinearRequestInfo extends RequestInfo {
    final int totalDuration;

    LinearRequestInfo(String slotId, int width, int height, int totalDuration, int orientation,
            Map<String, String> requestOptions) {
        super(slotId, width, height, orientation, requestOptions);
        this.totalDuration = totalDuration;
    }

    public static class Builder extends RequestInfo.Builder<LinearRequestInfo> {
        public Builder(String slotId, int width, int height, int totalDuration, int orientation,
                Map<String, String> requestOptions) {
            super(new LinearRequestInfo(slotId, width, height, totalDuration, orientation, requestOptions));
        }
    }
}
