package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.exception.CompanionStrategyCheckException;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

public class FirstSuccessCompanionStrategy implements CompanionStrategy {
    @Override
    public Task<List<CompanionCreative>> createTask(final List<CompanionCreative> companions, final int count, final List<CompanionCreative> candidates) {
        // Errors at once for empty candidates or a non-positive count.
        if (candidates.size() < 1 || count < 1) {
            return new Task<>(new Task.TaskSource() {
                @Override
                public final void run(Observer observer) {
                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            });
        }
        // Emits the candidates as soon as one of the first count bitmaps loads.
        return new Task<>(new Task.TaskSource() {
            @Override
            public final void run(Observer observer) {
                // A count above the size of candidates tries every candidate.
                for (int index = 0; index < count && index < candidates.size(); index++) {
                    CompanionCreative companionCreative = candidates.get(index);
                    preloadBitmap(companionCreative);
                    if (companionCreative.getBitmapPreloadResult() == CompanionCreative.BitmapPreloadResult.SUCCESS) {
                        observer.onNext(candidates);
                        return;
                    }
                }
                // Reached only when none of the first count bitmaps loaded.
                observer.onError(new CompanionStrategyCheckException(1002));
            }
        });
    }

    @Override
    public void preloadBitmap(CompanionCreative companionCreative) {
        CompanionStrategyDefaults.defaultPreloadBitmap(this, companionCreative);
    }
}
