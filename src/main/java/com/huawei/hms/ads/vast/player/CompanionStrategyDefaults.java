/*
 * Holds the bitmap preload that every companion strategy shown here delegates to. It requests the
 * creative's bitmap through the repository and records success or failure on the creative itself.
 */
package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;

public final class CompanionStrategyDefaults {
    public static void defaultPreloadBitmap(CompanionStrategy strategy, final CompanionCreative companionCreative) {
        // The strategies read getBitmapPreloadResult right after calling this, so they depend on
        // the callback having set the result before loadBitmapFromServerSync returns. Only the
        // outcome is kept, not the loaded bitmap.
        VastAdRepository.getInstance().loadBitmapFromServerSync(companionCreative.createCreativeRequestParam(), new BitmapRequestCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                companionCreative.setBitmapPreloadResult(CompanionCreative.BitmapPreloadResult.SUCCESS);
            }

            @Override
            public void onLoadFailed(int errorCode) {
                companionCreative.setBitmapPreloadResult(CompanionCreative.BitmapPreloadResult.FAILED);
            }
        });
    }
}
