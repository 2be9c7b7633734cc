// Stand-in for the VAST library's LinearCreative: a creative of a linear ad, with its icon.
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.domain.advertisement.Icon;

public class LinearCreative extends CreativeResource {
    private Icon vastIcon;

    public Icon getVastIcon() {
        return vastIcon;
    }

    public void setVastIcon(Icon vastIcon) {
        this.vastIcon = vastIcon;
    }
}
