// Stand-in for the VAST library's BaseListener: the ad callbacks every listener may take.
package com.huawei.hms.ads.vast.player.base;

import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

/**
 * Every callback is optional and does nothing unless overridden.
 */
public interface BaseListener {
    default void playAdReady() {
    }

    default void playAdFinish() {
    }

    default void playAdError(VastErrorType errorType, CreativeResource creativeResource) {
    }

    default void onBufferStart() {
    }

    default void onBufferEnd() {
    }

    default void onPlayStateChanged(int state, CreativeResource creativeResource) {
    }

    default void onBackPressBtn(int code, CreativeResource creativeResource) {
    }

    default void clickDetail(CreativeResource creativeResource) {
    }
}
