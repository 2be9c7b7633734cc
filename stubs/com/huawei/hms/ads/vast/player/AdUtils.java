// Stand-in for the VAST library's AdUtils: null checks, error reports and player creation.
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AdUtils {
    private AdUtils() {
    }

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Errors that have no one left to take them are logged.
     */
    public static void reportError(Throwable error) {
        HiAdLog.e("AdUtils", "undeliverable error: %s", error);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * One image player per creative, in list order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends CreativeResource> List<BaseMediaPlayer<T>> createPlayers(List<T> creatives,
            CacheManager cacheManager) {
        List<BaseMediaPlayer<T>> players = new ArrayList<>();
        for (T creative : creatives) {
            players.add((BaseMediaPlayer) new CreativeMediaPlayer(creative, cacheManager));
        }
        return players;
    }
}
