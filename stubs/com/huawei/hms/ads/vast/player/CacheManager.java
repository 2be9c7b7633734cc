// Stand-in for the VAST library's CacheManager: the ad cache handed to every player. The image
// players keep their bitmaps in BitmapLruCache, so nothing here is called yet.
package com.huawei.hms.ads.vast.player;

public class CacheManager {
}
