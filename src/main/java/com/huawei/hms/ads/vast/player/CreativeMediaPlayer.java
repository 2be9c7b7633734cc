/*
 * Plays an image creative as if it were timed media: there is no decoder, only a bitmap fetched
 * through VastAdRepository and a 200 ms tick that advances the position counter until it reaches
 * the duration. preload fetches the bitmap synchronously on a task handle with a timeout and
 * reports prepared on the main thread, while renderImage fetches it asynchronously and starts the
 * ticker once it arrives. The position, duration, state and listener come from BaseMediaPlayer.
 * Every outcome, whether prepared, ticking, completed or failed, is passed on to the listener.
 */
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.base.AdViewProvider;
import com.huawei.hms.ads.vast.player.misc.utils.AudioUtil;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.TickType;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

import java.util.concurrent.Future;

public class CreativeMediaPlayer extends BaseMediaPlayer<CreativeResource> {
    public TaskHandle preloadTask;

    public CreativeMediaPlayer(CreativeResource creativeResource, CacheManager adCacheManager) {
        super(creativeResource, adCacheManager);
    }

    /**
     * Static so the loader callbacks can call it with the enclosing player. It moves to ERROR,
     * sends a PLAY_BACK_ERROR_TICK carrying the time left, and then calls onError with -1 for both
     * what and extra because there is no native player error code.
     */
    public static void reportError(CreativeMediaPlayer player, VastErrorType errorType) {
        player.setState(PlayerState.ERROR);
        player.notifyTick(TickType.PLAY_BACK_ERROR_TICK);

        if (player.listener != null) {
            player.listener.onError(player, errorType, -1, -1);
        }
    }

    @Override
    public boolean isMuted() {
        // Reads the device music-stream volume, converted to player scale, instead of any
        // per-player setting, so muted means exactly 0.
        return AudioUtil.convertVolumeOfMusicToMediaPlayer(VastApplication.getContext()) == 0f;
    }

    @Override
    public void resume() {
        if (canResume()) {
            setState(PlayerState.STARTED);

            HiAdLog.i("CreativeMediaPlayer", "Resume media file %s at %d", describe(true), position);
        }
    }

    @Override
    public void pause() {
        if (canPause()) {
            setState(PlayerState.PAUSED);

            HiAdLog.i("CreativeMediaPlayer", "Pause media file %s at %d", describe(true), position);
        }
    }

    @Override
    public void stop() {
        setState(PlayerState.STOPPED);

        HiAdLog.i("CreativeMediaPlayer", "stop playback %s at %d", describe(true), position);

        // Completion is reported before position is reset, so the tick sent from
        // onPlaybackCompleted still measures time left from the stop point.
        onPlaybackCompleted();
        position = 0;
    }

    @Override
    public void tick() {
        // Each tick adds a fixed 200 ms; with duration 1000, the fifth tick brings position to
        // 1000 and completes playback.
        position += 200;

        if (listener != null) {
            listener.onTick(this, TickType.NORMAL_PLAYBACK_TICK, 200L);
        }

        if (position >= duration) {
            onPlaybackCompleted();
        }
    }

    public final void onPlaybackCompleted() {
        setState(PlayerState.COMPLETED);

        HiAdLog.i("CreativeMediaPlayer", "media %s playback completed", describe(true));

        notifyTick(TickType.USER_SKIP_TICK);
        if (listener != null) {
            listener.onCompleted(this, resource);
        }
    }

    @Override
    public void preload(int timeout) {
        // A new task is made only when there is none or its executor has shut down, so repeated
        // calls while a load is pending do not start a second fetch.
        if (preloadTask == null || ((TaskHandleImpl) preloadTask).executor.isShutdown()) {
            preloadTask = ThreadPools.createTaskHandle();

            Runnable bitmapRequestCallbackTask = () -> VastAdRepository.getInstance().loadBitmapFromServerSync(new CreativeRequestParam(resource), new BitmapRequestCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The loader runs off the main thread, so the state change and onPrepared are
                    // posted back to the main thread.
                    ThreadPools.mainThread.post(() -> {
                        CreativeMediaPlayer.this.setState(PlayerState.PREPARED);

                        HiAdLog.i("CreativeMediaPlayer", "media %s prepared", CreativeMediaPlayer.this.describe(true));

                        if (CreativeMediaPlayer.this.listener != null) {
                            CreativeMediaPlayer.this.listener.onPrepared(CreativeMediaPlayer.this);
                        }
                    });
                }

                @Override
                public void onLoadFailed(int errorCode) {
                    HiAdLog.w("CreativeMediaPlayer", "media %s not found", CreativeMediaPlayer.this.describe(true));

                    // Error code 4001 maps to LINEAR_NOT_FOUND and any other code maps to
                    // DISPLAY_LINEAR_ERROR.
                    VastErrorType errorType = errorCode == 4001
                            ? VastErrorType.LINEAR_NOT_FOUND
                            : VastErrorType.DISPLAY_LINEAR_ERROR;
                    reportError(CreativeMediaPlayer.this, errorType);
                }
            }, () -> {
                // The cancellation check lets the synchronous load stop once the task's future has
                // been cancelled, for example by release; before scheduling there is no future, so
                // it is treated as not cancelled.
                Future future = ((TaskHandleImpl) preloadTask).future;
                return future == null ? false : future.isCancelled();
            });

            ((TaskHandleImpl) preloadTask).schedule(bitmapRequestCallbackTask, () -> {
                HiAdLog.e("CreativeMediaPlayer", "preload resource %s timeout", CreativeMediaPlayer.this.describe(true));

                // A timeout is reported like a missing linear resource.
                reportError(CreativeMediaPlayer.this, VastErrorType.LINEAR_NOT_FOUND);
            }, timeout);
        }
    }

    @Override
    public void renderImage(AdViewProvider provider) {
        if (provider.provideImgSurface() == null) {
            HiAdLog.w("CreativeMediaPlayer", "No surface to render image.");

            return;
        }

        BitmapRequestCallback callback = new BitmapRequestCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The surface is checked again because the asynchronous load may finish after the
                // view has dropped it.
                if (provider.provideImgSurface() == null) {
                    HiAdLog.w("CreativeMediaPlayer", "No surface to render image.");

                    return;
                }

                if (listener != null) {
                    listener.onImageReady(bitmap);
                    listener.onBufferStart(CreativeMediaPlayer.this, resource);
                    listener.onBufferEnd();
                }

                setState(PlayerState.STARTED);

                // onMediaReady is skipped when the state reads PAUSED after the STARTED
                // transition, though the ticker still starts.
                if (listener != null && state != PlayerState.PAUSED) {
                    listener.onMediaReady(resource);
                }

                startTicker();
            }

            @Override
            public void onLoadFailed(int errorCode) {
                VastErrorType errorType;

                // With no media surface the creative is treated as nonlinear and gets the
                // NONLINEAR error types; otherwise it gets the linear ones. In both cases code
                // 4001 selects the fetch or not-found variant.
                if (provider.provideMediaSurface() == null) {
                    errorType = errorCode == 4001
                            ? VastErrorType.NONLINEAR_FETCH_ERROR
                            : VastErrorType.NONLINEAR_ERROR;

                    reportError(CreativeMediaPlayer.this, errorType);
                } else {
                    errorType = errorCode == 4001
                            ? VastErrorType.LINEAR_NOT_FOUND
                            : VastErrorType.DISPLAY_LINEAR_ERROR;

                    reportError(CreativeMediaPlayer.this, errorType);
                }
            }
        };

        CreativeRequestParam param = new CreativeRequestParam(resource);
        VastAdRepository.getInstance().loadBitmapFromServerAsync(param, callback);
    }

    @Override
    public void release() {
        super.release();

        // Cancelling the preload handle also makes the load's cancellation check return true.
        Prediction.ofNullable(preloadTask).ifPresent(TaskHandle::cancel);
    }

    public final void notifyTick(TickType tickType) {
        // Time left is computed before position is resynced. With duration 5000 and position 3000
        // it is 2000; once position passes the duration it is clamped to 0.
        int timeLeft = Math.max((int) duration - position, 0);
        position = (int) currentPosition();
        if (listener != null) {
            listener.onTick(this, tickType, timeLeft);
        }
    }
}
