// Stand-in for the VAST library's Event: a VAST event with the URLs it is reported to.
package com.huawei.hms.ads.vast.domain.event;

import java.util.ArrayList;
import java.util.List;

public class Event {
    private final String type;

    private final List<String> urls;

    private Event(String type, List<String> urls) {
        this.type = type;
        this.urls = urls;
    }

    /**
     * The error event: each error URL with the error's code in its [ERRORCODE] macro.
     */
    public static Event createVastErrorEvent(VastErrorType errorType, List<String> errorUrls) {
        List<String> urls = new ArrayList<>();
        if (errorUrls != null) {
            for (String url : errorUrls) {
                urls.add(url.replace("[ERRORCODE]", String.valueOf(errorType.getCode())));
            }
        }
        return new Event("error", urls);
    }

    public String getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }
}
