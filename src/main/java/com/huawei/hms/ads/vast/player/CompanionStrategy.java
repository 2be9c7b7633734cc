package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * Picks which companion creatives to show: list, the count i and list2 as each implementation
 * reads them.
 */
public interface CompanionStrategy {
    Task<List<CompanionCreative>> createTask(List<CompanionCreative> list, int i, List<CompanionCreative> list2);

    void preloadBitmap(CompanionCreative companionCreative);
}
