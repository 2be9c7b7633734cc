// Stand-in for the VAST library's ad server: an in-memory map from slot id to the ads it answers with.
package com.huawei.hms.ads.vast.player.model.remote;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdServer {
    private static final Map<String, AdsData> ADS = new ConcurrentHashMap<>();

    private AdServer() {
    }

    /**
     * Fills the server: requests for slotId are answered with a copy of adsData.
     */
    public static void putAds(String slotId, AdsData adsData) {
        ADS.put(slotId, adsData);
    }

    /**
     * Answers later on the main thread; an unknown slot fails.
     */
    static Job fetch(String slotId, RequestCallback callback) {
        Job job = new Job(() -> {
            AdsData adsData = ADS.get(slotId);
            if (adsData == null) {
                callback.onAdsLoadFailed();
            } else {
                callback.onAdsLoadedSuccess(adsData.copy());
            }
        });
        new Handler(Looper.getMainLooper()).post(job);
        return job;
    }
}
