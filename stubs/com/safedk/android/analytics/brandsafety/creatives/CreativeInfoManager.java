// Stand-in for SafeDK's CreativeInfoManager (not served by any registry here): logs completed videos.
package com.safedk.android.analytics.brandsafety.creatives;

import android.util.Log;

public class CreativeInfoManager {
    public static void onVideoCompleted(String sdkPackage, Object player) {
        Log.d("SafeDK", "video completed in " + sdkPackage + ": " + player);
    }
}
