// Stand-in for the ad library's SpHandler: reads the library's configuration from the app's shared
// preferences.
package com.huawei.hms.ads.vast.openalliance.ad.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SpHandler {
    public static final String SP_NAME = "hiad_sp_config";

    /** String set of the hosts whose landing pages must not be opened. */
    public static final String LAND_PAGE_BLACK_LIST = "land_page_black_list";

    private static SpHandler instance;

    private final Context context;

    private final SharedPreferences sp;

    private SpHandler(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** One handler per application context. */
    public static synchronized SpHandler getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new SpHandler(appContext);
        }
        return instance;
    }

    public boolean isInLandPageBlackList(String host) {
        Set<String> hosts = sp.getStringSet(LAND_PAGE_BLACK_LIST, null);
        return host != null && hosts != null && hosts.contains(host);
    }
}
