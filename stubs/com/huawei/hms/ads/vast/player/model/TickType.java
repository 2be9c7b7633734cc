// Stand-in for the VAST library's TickType: the kinds of tick a player sends its listener.
package com.huawei.hms.ads.vast.player.model;

public enum TickType {
    NORMAL_PLAYBACK_TICK,
    PLAY_BACK_ERROR_TICK,
    USER_SKIP_TICK
}
