// Stand-in for the ad library's ApkUtil: asks the package manager about installed apps and
// activities.
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ApkUtil {
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The distinct activities that answer the intent; null for a null intent.
     */
    public static Set<ActivityInfo> queryIntentActivities(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        Set<ActivityInfo> activities = new HashSet<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            activities.add(new ActivityInfo(info.activityInfo.packageName, info.activityInfo.name));
        }
        return activities;
    }

    public static class ActivityInfo {
        public final String packageName;

        public final String name;

        public ActivityInfo(String packageName, String name) {
            this.packageName = packageName;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ActivityInfo && Objects.equals(packageName, ((ActivityInfo) o).packageName)
                    && Objects.equals(name, ((ActivityInfo) o).name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(packageName, name);
        }
    }
}
