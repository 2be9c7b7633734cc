// Stand-in for Google's AdColony mediation adapter (not served by any registry here): holds the one set of
// AdColony app options that the adapter configures AdColony with.
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public class AdColonyMediationAdapter {
    private static final AdColonyAppOptions appOptions = new AdColonyAppOptions();

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }
}
