/*
 * Its task hands the candidates list to onNext when run, ignoring companions and count.
 * preloadBitmap still delegates to the shared default when it is called directly.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * Emits candidates as is, with no checks and no bitmap preloading.
 */
public class DirectCompanionStrategy implements CompanionStrategy {
    @Override
    public Task<List<CompanionCreative>> createTask(final List<CompanionCreative> companions, int count, final List<CompanionCreative> candidates) {
        return new Task<>(new Task.TaskSource() {
            @Override
            public final void run(Observer observer) {
                // Emits on whichever thread runs the task and never calls onError.
                observer.onNext(candidates);
            }
        });
    }

    @Override
    public void preloadBitmap(CompanionCreative companionCreative) {
        CompanionStrategyDefaults.defaultPreloadBitmap(this, companionCreative);
    }
}
