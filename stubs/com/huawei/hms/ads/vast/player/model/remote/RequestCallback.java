// Stand-in for the VAST library's RequestCallback: the ad server's answer to one request.
package com.huawei.hms.ads.vast.player.model.remote;

import com.huawei.hms.ads.vast.player.model.adslot.AdsData;

public interface RequestCallback {
    void onAdsLoadedSuccess(AdsData adsData);

    void onAdsLoadFailed();
}
