// Stand-in for the VAST library's BitmapLruCache: loaded bitmaps by URL, bounded by their size.
package com.huawei.hms.ads.vast.player.model.local;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    private static final BitmapLruCache INSTANCE = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));

    private BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    public static BitmapLruCache getInstance() {
        return INSTANCE;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    public void clear() {
        evictAll();
    }
}
