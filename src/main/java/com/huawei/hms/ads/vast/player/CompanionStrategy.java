package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * Picks which companion creatives to show: companions, the count and candidates as each
 * implementation reads them.
 */
public interface CompanionStrategy {
    Task<List<CompanionCreative>> createTask(List<CompanionCreative> companions, int count, List<CompanionCreative> candidates);

    void preloadBitmap(CompanionCreative companionCreative);
}
