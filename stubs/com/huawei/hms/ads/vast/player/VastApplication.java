// Stand-in for the VAST library's VastApplication: the application context and the cache manager.
package com.huawei.hms.ads.vast.player;

import android.content.Context;

public final class VastApplication {
    private static final CacheManager CACHE_MANAGER = new CacheManager();
    private static Context context;

    private VastApplication() {
    }

    /**
     * Called once by the library's caller; later calls keep the first context.
     */
    public static void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static CacheManager getCacheManager() {
        return CACHE_MANAGER;
    }
}
