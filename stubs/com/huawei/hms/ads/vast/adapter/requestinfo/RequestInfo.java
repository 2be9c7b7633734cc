// Stand-in for the VAST library's request info base: what an ad request sends to the ad server.
package com.huawei.hms.ads.vast.adapter.requestinfo;

import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;

import java.util.List;
import java.util.Map;

public abstract class RequestInfo {
    final String slotId;

    final int width;

    final int height;

    final int orientation;

    final Map<String, String> requestOptions;

    List<CompanionAdInfo> companionAds;

    int allowMobileTraffic;

    int creativeMatchStrategy;

    RequestInfo(String slotId, int width, int height, int orientation, Map<String, String> requestOptions) {
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.requestOptions = requestOptions;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder<T extends RequestInfo> {
        private final T info;

        Builder(T info) {
            this.info = info;
        }

        public Builder<T> setCompanionAds(List<CompanionAdInfo> companionAds) {
            info.companionAds = companionAds;
            return this;
        }

        public Builder<T> setAllowMobileTraffic(int allowMobileTraffic) {
            info.allowMobileTraffic = allowMobileTraffic;
            return this;
        }

        public Builder<T> setCreativeMatchStrategy(int creativeMatchStrategy) {
            info.creativeMatchStrategy = creativeMatchStrategy;
            return this;
        }

        public T build() {
            return info;
        }
    }
}
