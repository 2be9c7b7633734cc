// Stand-in for the VAST library's AdViewStrategy: decides whether a view may show an ad.
package com.huawei.hms.ads.vast.player.api;

import android.view.View;

import com.huawei.hms.ads.vast.player.model.adslot.AdSlot;

public interface AdViewStrategy {
    /**
     * @param view the view that would show the ad
     * @param tag the tag the view was registered with
     * @param callback the listener of the request, or null
     * @param slot the ad slot, or null
     * @return whether the view may show the ad
     */
    boolean isValid(View view, String tag, AdsRequestListener callback, AdSlot slot);
}
