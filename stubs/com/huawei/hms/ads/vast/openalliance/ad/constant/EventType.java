// Stand-in for the ad library's EventType: the intent-open event types the landing page reports.
package com.huawei.hms.ads.vast.openalliance.ad.constant;

public enum EventType {
    INTENTSUCCESS("intentSuccess"),
    INTENTFAIL("intentFail");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
