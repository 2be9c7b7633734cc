package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.base.BaseListener;

/**
 * To prepare a listener for advertising, 
 * set it to prepare the listener for advertising 
 * when you are ready to publish ads
 */
public interface AdReadyListener extends BaseListener {

    /**
     * Can freely invoke the playback capability of advertising papers by callback
     */
    @Override
    default void playAdReady() {
    }
}
