// Stand-in for Unity Ads' BannerErrorInfo (Unity Ads is not served by any registry here): why a banner failed.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public enum BannerErrorCode { NATIVE_ERROR }

    public final String errorMessage;
    public final BannerErrorCode errorCode;

    public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
