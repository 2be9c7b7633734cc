// Stand-in for the VAST library's PlayerConfig: the player's configuration, made by its builder.
package com.huawei.hms.ads.vast.player.api;

public class PlayerConfig {
    private PlayerConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public PlayerConfig build() {
            return new PlayerConfig();
        }
    }
}
