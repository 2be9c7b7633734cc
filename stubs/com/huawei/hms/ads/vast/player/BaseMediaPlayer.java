// Stand-in for the VAST library's BaseMediaPlayer: player state, listener and the playback ticker.
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

public abstract class BaseMediaPlayer<T extends CreativeResource> implements PlaybackController {
    public final T resource;
    public final CacheManager cacheManager;
    public final long duration;
    public PlaybackListener<T> listener;
    public PlayerState state = PlayerState.IDLE;
    // Playback position in ms.
    public int position;

    // Calls tick() every 200 ms while started; keeps waiting while paused, ends otherwise.
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.STARTED) {
                tick();
            }
            if (state == PlayerState.STARTED || state == PlayerState.PAUSED) {
                ThreadPools.mainThread.postDelayed(this, 200);
            }
        }
    };

    public BaseMediaPlayer(T resource, CacheManager cacheManager) {
        this.resource = resource;
        this.cacheManager = cacheManager;
        this.duration = resource.getDuration();
    }

    public abstract void tick();

    public abstract void preload(int timeout);

    public abstract void renderImage(AdViewProvider provider);

    /**
     * The listener hears of each change of state.
     */
    public void setState(PlayerState newState) {
        PlayerState lastState = state;
        state = newState;
        if (lastState != newState && listener != null) {
            listener.onStateChanged(this, lastState, newState);
        }
    }

    public boolean canPause() {
        return state == PlayerState.STARTED;
    }

    public boolean canResume() {
        return state == PlayerState.PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.STARTED;
    }

    @Override
    public boolean isPaused() {
        return state == PlayerState.PAUSED;
    }

    /**
     * Loading lasts until the creative starts, from the preload on.
     */
    @Override
    public boolean isLoading() {
        return state == PlayerState.IDLE || state == PlayerState.PREPARED;
    }

    /**
     * Names the creative for logs; withUrl adds its URL.
     */
    public String describe(boolean withUrl) {
        return resource.getContentId() + (withUrl ? " (" + resource.getUrl() + ")" : "");
    }

    public long currentPosition() {
        return position;
    }

    public void startTicker() {
        ThreadPools.mainThread.removeCallbacks(ticker);
        ThreadPools.mainThread.postDelayed(ticker, 200);
    }

    @Override
    public void release() {
        ThreadPools.mainThread.removeCallbacks(ticker);
    }
}
