// Stand-in for the VAST library's BitmapRequestCallback: the result of a bitmap load.
package com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap;

import android.graphics.Bitmap;

public interface BitmapRequestCallback {
    void onBitmapLoaded(Bitmap bitmap);

    /**
     * errorCode is 4001 when the URL is not found, 4002 for any other failure.
     */
    void onLoadFailed(int errorCode);
}
