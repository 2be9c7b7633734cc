// Stand-in for the ad library's DefaultIntentOpenHandler: the end of the intent handler chain.
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

public class DefaultIntentOpenHandler extends IntentOpenHandler {
    private static final String TAG = "DefaultIntentOpenHandler";

    @Override
    public void handleUrl(String url) {
        HiAdLog.w(TAG, "no handler opened the url");
    }
}
