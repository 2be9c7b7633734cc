// Stand-in for the VAST library's log: writes printf-style messages to Android's log.
package com.huawei.hms.ads.vast.openalliance.ad.log;

import android.util.Log;

import java.util.Locale;

public final class HiAdLog {
    private HiAdLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    /**
     * A Throwable as the last argument is logged with its stack trace.
     */
    public static void e(String tag, String msg, Object... args) {
        Object last = args.length > 0 ? args[args.length - 1] : null;
        Log.e(tag, format(msg, args), last instanceof Throwable ? (Throwable) last : null);
    }

    private static String format(String msg, Object... args) {
        return args.length == 0 ? msg : String.format(Locale.ENGLISH, msg, args);
    }
}
