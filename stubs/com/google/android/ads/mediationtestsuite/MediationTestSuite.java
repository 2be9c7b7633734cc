// Stand-in for Google's mediation test suite (not served by any registry here): it has no screens, so each
// launch logs which suite was launched and from where.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public class MediationTestSuite {
    private static final String TAG = "MediationTestSuite";

    public static void launch(Context context) {
        Log.i(TAG, "launch from " + context.getClass().getName());
    }

    public static void launchForAdManager(Context context) {
        Log.i(TAG, "launchForAdManager from " + context.getClass().getName());
    }
}
