// Stand-in for the VAST library's AdsRequestListener: what the caller of VastAdPlayer is told
// about a request.
package com.huawei.hms.ads.vast.player.api;

import android.view.ViewGroup;

public interface AdsRequestListener {
    void onSuccess(ViewGroup container, int code);

    void onFailed(ViewGroup container, int code);

    void playAdReady();

    void playAdFinish();

    void onBufferStart();

    void onBufferEnd();
}
