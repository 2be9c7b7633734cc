/*
 * Defines the callbacks a player uses to report lifecycle, timing, buffering and error events to
 * its owner, with empty defaults for the optional ones. CreativeMediaPlayer calls onPrepared after
 * a preload, then onImageReady, onBufferStart, onBufferEnd and onMediaReady in that order after
 * rendering. It calls onTick on each tick and onCompleted at the end.
 */
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.TickType;

public interface PlaybackListener<T> {
    default void onSizeChanged(int width, int height) {

    }

    default void onImageReady(Bitmap bitmap) {

    }

    void onPrepared(PlaybackController player);

    void onStateChanged(PlaybackController player, PlaybackController.PlayerState lastState,
                        PlaybackController.PlayerState currentState);

    void onCompleted(PlaybackController player, CreativeResource resource);

    /**
     * The last argument is 200 for a normal playback tick, but it is the remaining time in ms for
     * ticks sent through notifyTick.
     */
    void onTick(PlaybackController player, TickType tickType, long duration);

    void onMediaReady(T creative);

    /**
     * CreativeMediaPlayer ignores the returned value.
     */
    boolean onError(PlaybackController player, VastErrorType errorType, int what,
                    int extra);

    default void onResumed(PlaybackController player, CreativeResource resource) {
    }

    void onBufferStart(PlaybackController player, CreativeResource resource);

    default void onBufferEnd() {

    }

    default void onVolumeChanged(float volume) {

    }
}
