// Stand-in for the VAST library's EmptyPlaybackState: the playback controller while no player plays.
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

public class EmptyPlaybackState implements PlaybackController {
    /**
     * @param previous the controller this state replaces, released here; null when there is none
     */
    public EmptyPlaybackState(PlaybackController previous) {
        if (previous != null) {
            previous.release();
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void pause() {
        HiAdLog.i("EmptyPlaybackState", "nothing to pause");
    }

    @Override
    public void resume() {
        HiAdLog.i("EmptyPlaybackState", "nothing to resume");
    }

    @Override
    public void stop() {
        HiAdLog.i("EmptyPlaybackState", "nothing to stop");
    }

    @Override
    public void release() {
        HiAdLog.i("EmptyPlaybackState", "nothing to release");
    }
}
