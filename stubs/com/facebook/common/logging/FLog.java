// Stand-in for React Native's FLog: writes to Android's log.
package com.facebook.common.logging;

import android.util.Log;

public class FLog {
  public static void w(String tag, String msg) {
    Log.w(tag, msg);
  }

  public static void w(String tag, String msg, Throwable tr) {
    Log.w(tag, msg, tr);
  }
}
