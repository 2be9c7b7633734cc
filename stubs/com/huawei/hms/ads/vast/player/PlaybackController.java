// Stand-in for the VAST library's PlaybackController: what a caller can do with a player.
package com.huawei.hms.ads.vast.player;

public interface PlaybackController {
    enum PlayerState {
        IDLE,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        COMPLETED,
        ERROR
    }

    boolean isPlaying();

    boolean isPaused();

    boolean isLoading();

    boolean isMuted();

    void pause();

    void resume();

    void stop();

    void release();
}
