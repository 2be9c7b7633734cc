// Stand-in for the VAST library's Icon: a linear creative's icon with its click and view tracking URLs.
package com.huawei.hms.ads.vast.domain.advertisement;

import java.util.List;

public class Icon {
    private final List<ClickTracking> iconClickTrackings;

    private final List<String> iconViewTrackings;

    public Icon(List<ClickTracking> iconClickTrackings, List<String> iconViewTrackings) {
        this.iconClickTrackings = iconClickTrackings;
        this.iconViewTrackings = iconViewTrackings;
    }

    public List<ClickTracking> getIconClickTrackings() {
        return iconClickTrackings;
    }

    public List<String> getIconViewTrackings() {
        return iconViewTrackings;
    }
}
