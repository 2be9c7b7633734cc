// Stand-in for Unity Ads' IUnityAdsInitializationListener (Unity Ads is not served by any registry here).
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
