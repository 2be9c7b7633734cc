/*
 * Builds a task that checks list sizes up front, then preloads each companion's bitmap in turn. It
 * emits the companions list only if all of them loaded.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.exception.CompanionStrategyCheckException;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * Requires exactly as many creatives in both lists, at least that many allowed by count, and every
 * bitmap loaded.
 */
public class StrictCompanionStrategy implements CompanionStrategy {
    @Override
    public Task<List<CompanionCreative>> createTask(final List<CompanionCreative> companions, int count, final List<CompanionCreative> candidates) {
        // Errors when count is below the size of candidates.
        if (count < candidates.size()) {
            return new Task<>(new Task.TaskSource() {
                @Override
                public final void run(Observer observer) {
                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            });
        }
        // Differing sizes, for example three companions and two candidates, fail before any bitmap
        // is requested. Empty lists with a count of zero or more pass both checks and emit the
        // empty list, since 0 equals 0.
        if (candidates.size() != companions.size()) {
            return new Task<>(new Task.TaskSource() {
                @Override
                public final void run(Observer observer) {
                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            });
        }
        // Every companion bitmap has to load before the list is emitted.
        return new Task<>(new Task.TaskSource() {
            @Override
            public final void run(Observer observer) {
                // Counts SUCCESS results only. A creative left neither SUCCESS nor FAILED after
                // preloading adds nothing, so it blocks emission without any error being raised.
                int loadedCount = 0;
                for (CompanionCreative companionCreative : companions) {
                    preloadBitmap(companionCreative);
                    CompanionCreative.BitmapPreloadResult bitmapPreloadResult = companionCreative.getBitmapPreloadResult();
                    // A failure reports onError, but the loop continues and preloads the rest. A
                    // failed creative is never counted, so onNext is not reached afterwards.
                    if (bitmapPreloadResult == CompanionCreative.BitmapPreloadResult.FAILED) {
                        observer.onError(new CompanionStrategyCheckException(1002));
                    }
                    if (bitmapPreloadResult == CompanionCreative.BitmapPreloadResult.SUCCESS) {
                        loadedCount++;
                    }
                }
                // With three companions and three successes, loadedCount is 3 and the list is
                // emitted. The emitted list is companions, not candidates.
                if (loadedCount == companions.size()) {
                    observer.onNext(companions);
                }
            }
        });
    }

    @Override
    public void preloadBitmap(CompanionCreative companionCreative) {
        CompanionStrategyDefaults.defaultPreloadBitmap(this, companionCreative);
    }
}
