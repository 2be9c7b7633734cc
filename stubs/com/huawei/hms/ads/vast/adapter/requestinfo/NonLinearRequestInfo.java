// Stand-in for the VAST library's NonLinearRequestInfo: a request for a non-linear ad.
package com.huawei.hms.ads.vast.adapter.requestinfo;

import java.util.Map;

public class NonLinearRequestInfo extends RequestInfo {
    NonLinearRequestInfo(String slotId, int width, int height, int orientation,
            Map<String, String> requestOptions) {
        super(slotId, width, height, orientation, requestOptions);
    }

    public static class Builder extends RequestInfo.Builder<NonLinearRequestInfo> {
        public Builder(String slotId, int width, int height, int orientation,
                Map<String, String> requestOptions) {
            super(new NonLinearRequestInfo(slotId, width, height, orientation, requestOptions));
        }
    }
}
