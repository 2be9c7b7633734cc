// Stand-in for the VAST library's VastNonLinearAdManager: shows the non-linear creatives one after
// another in the registered NonLinearViewImpl through the image player, and tells its listeners.
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;
import com.huawei.hms.ads.vast.player.model.TickType;
import com.huawei.hms.ads.vast.player.ui.view.nonlinear.NonLinearViewImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VastNonLinearAdManager {
    public final CacheManager cacheManager;

    public final List<BaseListener> listeners = new CopyOnWriteArrayList<>();

    public ViewGroup container;

    public NonLinearViewImpl nonLinearView;

    public FrameLayout.LayoutParams layoutParams;

    // Told when a creative is ready and when all are done; not in ad pods
    public AdReadyListener loadStatusListener;

    public boolean isPods;

    public List<BaseMediaPlayer<NonLinearCreative>> players;

    public BaseMediaPlayer<NonLinearCreative> player;

    public int currentIndex;

    public VastNonLinearAdManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    /**
     * Shows the creative at currentIndex; past the last one (or with no view) the ad is finished.
     */
    public void startPlay() {
        if (nonLinearView == null || currentIndex >= players.size()) {
            for (BaseListener listener : listeners) {
                listener.playAdFinish();
            }
            if (!isPods && loadStatusListener != null) {
                loadStatusListener.playAdFinish();
            }
            return;
        }
        player = players.get(currentIndex);
        player.listener = new NonLinearPlaybackListener(player);
        player.renderImage(nonLinearView);
    }

    public CreativeResource getCurrentCreative() {
        return player == null ? null : player.resource;
    }

    public void unregisterView(ViewGroup view) {
        if ("nonlinearAdView".equals(view.getTag())) {
            view.setTag(null);
            if (nonLinearView != null) {
                view.removeView((ViewGroup) nonLinearView.getParent());
                nonLinearView = null;
            }
            container = null;
        }
    }

    private final class NonLinearPlaybackListener implements PlaybackListener<NonLinearCreative> {
        private final BaseMediaPlayer<NonLinearCreative> mediaPlayer;

        NonLinearPlaybackListener(BaseMediaPlayer<NonLinearCreative> mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void onImageReady(Bitmap bitmap) {
            nonLinearView.setImageBitmap(bitmap);
        }

        @Override
        public void onPrepared(PlaybackController controller) {
        }

        @Override
        public void onStateChanged(PlaybackController controller, PlaybackController.PlayerState lastState,
                PlaybackController.PlayerState currentState) {
        }

        @Override
        public void onMediaReady(NonLinearCreative creative) {
            for (BaseListener listener : listeners) {
                listener.playAdReady();
                listener.onPlayStateChanged(2009, creative);
                listener.onPlayStateChanged(2010, creative);
            }
            if (!isPods && loadStatusListener != null) {
                loadStatusListener.playAdReady();
            }
        }

        @Override
        public void onBufferStart(PlaybackController controller, CreativeResource resource) {
        }

        @Override
        public void onTick(PlaybackController controller, TickType tickType, long duration) {
        }

        @Override
        public void onCompleted(PlaybackController controller, CreativeResource resource) {
            next();
        }

        @Override
        public boolean onError(PlaybackController controller, VastErrorType errorType, int what, int extra) {
            for (BaseListener listener : listeners) {
                listener.playAdError(errorType, mediaPlayer.resource);
            }
            next();
            return true;
        }

        // Only the player showing moves the ad on, once
        private void next() {
            if (player == mediaPlayer && currentIndex < players.size()) {
                currentIndex++;
                startPlay();
            }
        }
    }
}
