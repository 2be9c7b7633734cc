package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;

import java.util.List;

/**
 * @hide
 *
 * The handle report the loaded ads.
 */
public interface AdsLoadedHandle {

    /**
     * The load operation is canceled.
     *
     */
    void onCanceled();

    /**
     * The load operation is failed.
     *
     * @param ads The ads has successfully loaded.
     * @param error The result of error.
     */
    void onLoadFailed(List<Ad> ads, Throwable error);

    /**
     * The load operation is success.
     *
     * @param ads The data has successfully loaded and parsed.
     */
    void onLoadSuccess(AdsGroup ads);

}
