package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

/**
 * creative status listener
 */
public interface CreativeStateListener extends BaseListener {

    /**
     * playback progress update
     *
     * @param position The current progress of playback.(ms).
     * @param duration The total length of playback.(ms).
     * @param creativeResource VAST resource information
     */
    default void onTimeUpdate(long position, long duration, CreativeResource creativeResource) {
    }

    /**
     * Volume change event
     *
     * @param volume Volume change
     */
    default void onVolumeChanged(float volume, CreativeResource creativeResource) {
    }

    /**
     * Callback when a specified Event occurs
     *
     * @param event Event type
     */
    default void onCreativeEvent(CreativeResource creativeResource, int event) {
    }

    /**
     * Progress information during playback
     *
     * @param position The current progress of playback.
     * @param duration The total length of playback.
     * @param showscenario Playing scene.
     * @param creativeResource VAST information
     */
    default void onPlayProgress(long position, long duration, long showscenario,
        CreativeResource creativeResource) {
    }

    /**
     * View changes
     *
     * @param state Page display status
     * @param creativeResource VAST resource information
     */
    default void onScreenViewChanged(int state, CreativeResource creativeResource) {
    }
}
