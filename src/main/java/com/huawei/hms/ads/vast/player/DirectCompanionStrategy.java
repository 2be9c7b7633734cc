package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * Emits list2 as is, with no checks and no bitmap preloading.
 */
public class DirectCompanionStrategy implements CompanionStrategy {
    @Override
    public Task<List<CompanionCreative>> createTask(final List<CompanionCreative> list, int i, final List<CompanionCreative> list2) {
        return new Task<>(new Task.TaskSource() {
            @Override
            public final void run(Observer observer) {
                observer.onNext(list2);
            }
        });
    }

    @Override
    public void preloadBitmap(CompanionCreative companionCreative) {
        CompanionStrategyDefaults.defaultPreloadBitmap(this, companionCreative);
    }
}
