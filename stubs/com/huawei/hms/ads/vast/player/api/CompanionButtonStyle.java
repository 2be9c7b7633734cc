// Stand-in for the VAST library's CompanionButtonStyle: the style of the companion views, made
// by its builder.
package com.huawei.hms.ads.vast.player.api;

public class CompanionButtonStyle {
    private CompanionButtonStyle() {
    }

    public static class Builder {
        public CompanionButtonStyle build() {
            return new CompanionButtonStyle();
        }
    }
}
