// Stand-in for Unity Ads' BannerView (Unity Ads is not served by any registry here): a banner placement's view;
// it loads once Unity Ads is initialized and fails otherwise.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.unity3d.ads.UnityAds;

public class BannerView extends RelativeLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public UnityBannerSize getSize() {
        return size;
    }

    /**
     * Answers at once; a real Unity Ads banner loads asynchronously over the network.
     */
    public void load() {
        if (!UnityAds.isInitialized()) {
            listener.onBannerFailedToLoad(this, new BannerErrorInfo(
                    "Unity Ads is not initialized, banner " + placementId + " not loaded", BannerErrorInfo.BannerErrorCode.NATIVE_ERROR));
            return;
        }
        listener.onBannerLoaded(this);
    }
}
