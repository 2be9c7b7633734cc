package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.exception.CompanionStrategyCheckException;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * Requires exactly as many creatives in both lists, at least that many allowed by i, and every
 * bitmap loaded.
 */
public class StrictCompanionStrategy implements CompanionStrategy {
    @Override
    public Task<List<CompanionCreative>> createTask(final List<CompanionCreative> list, int i, final List<CompanionCreative> list2) {
        // Errors when i is below the size of list2.
        if (i < list2.size()) {
            return new Task<>(new Task.TaskSource() {
                @Override
                public final void run(Observer observer) {
                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            });
        }
        if (list2.size() != list.size()) {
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
                int i = 0;
                // A failed bitmap sends onError but the loop goes on, and the list is then not
                // emitted since not all succeeded.
                for (CompanionCreative companionCreative : list) {
                    preloadBitmap(companionCreative);
                    CompanionCreative.BitmapPreloadResult bitmapPreloadResult = companionCreative.getBitmapPreloadResult();
                    if (bitmapPreloadResult == CompanionCreative.BitmapPreloadResult.FAILED) {
                        observer.onError(new CompanionStrategyCheckException(1002));
                    }
                    if (bitmapPreloadResult == CompanionCreative.BitmapPreloadResult.SUCCESS) {
                        i++;
                    }
                }
                // Emits only when every bitmap ended in SUCCESS.
                if (i == list.size()) {
                    observer.onNext(list);
                }
            }
        });
    }

    @Override
    public void preloadBitmap(CompanionCreative companionCreative) {
        CompanionStrategyDefaults.defaultPreloadBitmap(this, companionCreative);
    }
}
