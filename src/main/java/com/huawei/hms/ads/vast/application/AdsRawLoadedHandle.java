package com.huawei.hms.ads.vast.application;

/**
 * @hide
 *
 * The handle report the ads that has loaded but not parsed.
 */
public interface AdsRawLoadedHandle {

    /**
     * The load operation is canceled.
     *
     */
    void onCanceled();

    /**
     * The load operation is failed.
     *
     * @param error The result of error.
     */
    void onLoadFailed(Throwable error);

    /**
     * The load operation is success.
     *
     * @param raw The raw data has successfully loaded.
     */
    void onLoadSuccess(String raw);

}
