package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.exception.CompanionStrategyCheckException;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

public class FirstSuccessCompanionStrategy implements CompanionStrategy {
    @Override
    public Task<List<CompanionCreative>> createTask(final List<CompanionCreative> list, final int i, final List<CompanionCreative> list2) {
        // Errors at once for an empty list2 or a non-positive i.
        if (list2.size() < 1 || i < 1) {
            return new Task<>(new Task.TaskSource() {
                @Override
                public final void run(Observer observer) {
                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            });
        }
        // Emits the list as soon as one of the first i bitmaps loads.
        return new Task<>(new Task.TaskSource() {
            @Override
            public final void run(Observer observer) {
                // An i above the size of list2 tries every creative of list2.
                for (int i2 = 0; i2 < i && i2 < list2.size(); i2++) {
                    CompanionCreative companionCreative = list2.get(i2);
                    preloadBitmap(companionCreative);
                    if (companionCreative.getBitmapPreloadResult() == CompanionCreative.BitmapPreloadResult.SUCCESS) {
                        observer.onNext(list2);
                        return;
                    }
                }
                // Reached only when none of the first i bitmaps loaded.
                observer.onError(new CompanionStrategyCheckException(1002));
            }
        });
    }

    @Override
    public void preloadBitmap(CompanionCreative companionCreative) {
        CompanionStrategyDefaults.defaultPreloadBitmap(this, companionCreative);
    }
}
