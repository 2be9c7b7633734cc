// Stand-in for the VAST library's VastLinearAdManager: plays the linear creatives one after another
// in the registered LinearView through the image player, and tells its listeners.
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.TickType;
import com.huawei.hms.ads.vast.player.ui.view.linear.LinearViewImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class VastLinearAdManager {
    // Screen states sent with onScreenViewChanged
    public static final int SCREEN_NORMAL = 1001;

    public static final int SCREEN_FULL = 1002;

    private static final int PRELOAD_TIMEOUT_MS = 10000;

    public final CacheManager cacheManager;

    public final List<CreativeStateListener> listeners = new CopyOnWriteArrayList<>();

    // Play states (2009, 2010) sent for the current creative
    public final Set<Integer> trackedEvents = new HashSet<>();

    // Creatives of this ad whose error went out: a failed load and its timeout make one error
    public final Set<CreativeResource> reportedEvents = new HashSet<>();

    // Creatives of this ad that completed: a stop and the last tick complete a creative once
    public final Set<CreativeResource> progressEvents = new HashSet<>();

    // Positions sent with onPlayProgress for the current creative
    public final Set<Long> progressReports = new HashSet<>();

    public List<BaseMediaPlayer<LinearCreative>> players;

    public BaseMediaPlayer<LinearCreative> backUpPlayer;

    public PlaybackController playbackController = new EmptyPlaybackState(null);

    public LinearView linearView;

    public ViewGroup container;

    public float volume;

    // Index of the creative playing
    public int currentIndex;

    // Index of the creative whose place the backup creative took, -1 while it took none
    public int selectedIndex = -1;

    private boolean fullScreen;

    public VastLinearAdManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public void addListener(CreativeStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Plays the creatives in order; the backup creative takes the place of the first that fails. A
     * click on the view reports the creative playing and opens its click-through.
     *
     * @throws IllegalStateException when there is no linear view or the view strategy refuses it
     */
    public void playAds(List<LinearCreative> creatives, LinearCreative backUpCreative,
            AdViewStrategy viewStrategy) {
        // release() drops the linear view; the registered container gets a new one
        if (linearView == null && container != null) {
            linearView = new LinearViewImpl(container.getContext());
            container.addView(linearView.getView());
        }
        if (linearView == null || viewStrategy != null
                && !viewStrategy.isValid(linearView.getView(), "screen_view", null, null)) {
            throw new IllegalStateException("no valid linear view");
        }
        linearView.getView().setOnClickListener(view -> {
            LinearCreative creative = currentCreative();
            if (creative != null) {
                NonLinearClickListener.click(view.getContext(), listeners, creative);
            }
        });
        players = AdUtils.createPlayers(creatives, cacheManager);
        backUpPlayer = backUpCreative == null ? null
                : AdUtils.createPlayers(Collections.singletonList(backUpCreative), cacheManager).get(0);
        reportedEvents.clear();
        progressEvents.clear();
        currentIndex = 0;
        selectedIndex = -1;
        if (players.isEmpty()) {
            finish();
        } else {
            play(players.get(0));
        }
    }

    private void play(BaseMediaPlayer<LinearCreative> player) {
        trackedEvents.clear();
        progressReports.clear();
        playbackController = player;
        player.listener = new LinearPlaybackListener(player);
        player.preload(PRELOAD_TIMEOUT_MS);
    }

    private void playNext() {
        currentIndex++;
        if (currentIndex < players.size()) {
            play(players.get(currentIndex));
        } else {
            finish();
        }
    }

    private void finish() {
        playbackController = new EmptyPlaybackState(playbackController);
        for (CreativeStateListener listener : listeners) {
            listener.playAdFinish();
        }
    }

    /**
     * The creative playing or loading, null when none is.
     */
    public LinearCreative currentCreative() {
        if (players == null || currentIndex >= players.size()) {
            return null;
        }
        return (selectedIndex == currentIndex ? backUpPlayer : players.get(currentIndex)).resource;
    }

    public boolean isPlaying() {
        return playbackController.isPlaying();
    }

    public boolean isPaused() {
        return playbackController.isPaused();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Set by the caller's video controller; the listeners hear of each change.
     */
    public void setFullScreen(boolean fullScreen) {
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen;
            for (CreativeStateListener listener : listeners) {
                listener.onScreenViewChanged(fullScreen ? SCREEN_FULL : SCREEN_NORMAL, currentCreative());
            }
        }
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    private final class LinearPlaybackListener implements PlaybackListener<LinearCreative> {
        private final BaseMediaPlayer<LinearCreative> player;

        LinearPlaybackListener(BaseMediaPlayer<LinearCreative> player) {
            this.player = player;
        }

        /**
         * A player that is no longer the manager's (released, or replaced by a new ad) is let go.
         */
        private boolean stale() {
            if (playbackController != player) {
                player.release();
                return true;
            }
            return false;
        }

        @Override
        public void onPrepared(PlaybackController controller) {
            if (!stale() && linearView != null) {
                player.renderImage(linearView);
            }
        }

        @Override
        public void onImageReady(Bitmap bitmap) {
            linearView.provideImgSurface().setImageBitmap(bitmap);
        }

        @Override
        public void onStateChanged(PlaybackController controller, PlaybackController.PlayerState lastState,
                PlaybackController.PlayerState currentState) {
        }

        @Override
        public void onMediaReady(LinearCreative creative) {
            for (CreativeStateListener listener : listeners) {
                listener.playAdReady();
            }
            for (int state : new int[] {2009, 2010}) {
                if (trackedEvents.add(state)) {
                    for (CreativeStateListener listener : listeners) {
                        listener.onPlayStateChanged(state, creative);
                    }
                }
            }
        }

        @Override
        public void onBufferStart(PlaybackController controller, CreativeResource resource) {
        }

        @Override
        public void onBufferEnd() {
            for (CreativeStateListener listener : listeners) {
                listener.onBufferEnd();
            }
        }

        @Override
        public void onTick(PlaybackController controller, TickType tickType, long duration) {
            long position = player.currentPosition();
            if (!stale() && tickType == TickType.NORMAL_PLAYBACK_TICK && progressReports.add(position)) {
                for (CreativeStateListener listener : listeners) {
                    listener.onPlayProgress(position, player.duration, 0, player.resource);
                }
            }
        }

        @Override
        public void onCompleted(PlaybackController controller, CreativeResource resource) {
            if (!stale() && progressEvents.add(resource)) {
                playNext();
            }
        }

        @Override
        public boolean onError(PlaybackController controller, final VastErrorType errorType, int what, int extra) {
            // A failed load is reported from the loading thread; the manager answers on the main thread.
            ThreadPools.mainThread.post(() -> {
                if (stale() || !reportedEvents.add(player.resource)) {
                    return;
                }
                for (CreativeStateListener listener : listeners) {
                    listener.playAdError(errorType, player.resource);
                }
                if (backUpPlayer != null && selectedIndex == -1) {
                    selectedIndex = currentIndex;
                    play(backUpPlayer);
                } else {
                    playNext();
                }
            });
            return true;
        }
    }
}
