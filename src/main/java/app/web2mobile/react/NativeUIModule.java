/*
 * Gives JavaScript control over the splash screen and system UI by forwarding each call to the
 * current activity cast to MainActivity. Each forwarding method returns quietly when no activity
 * is attached, and it logs a warning instead of throwing when the call fails, including a failed
 * cast.
 */
package app.web2mobile.react;

import app.web2mobile.MainActivity;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = NativeUIModule.NAME)
public class NativeUIModule extends ReactContextBaseJavaModule {
  public static final String NAME = "NativeUI";

  public NativeUIModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void hideSplash() {
    try {
      if (getCurrentActivity() == null) {
        return;
      }
      ((MainActivity) getCurrentActivity()).hideSplash();
    } catch (Exception e) {
      FLog.w(NAME, "hide splash", e);
    }
  }

  @ReactMethod
  public void updateSystemUIVisibility(boolean hideSystemUI) {
    try {
      if (getCurrentActivity() == null) {
        return;
      }
      ((MainActivity) getCurrentActivity()).setSystemUIHidden(hideSystemUI);
    } catch (Exception e) {
      FLog.w(NAME, "update system ui visibility", e);
    }
  }

  /**
   * addListener and removeListeners accept listener bookkeeping calls from JavaScript and do
   * nothing with them.
   */
  @ReactMethod
  public void addListener(String eventName) {
    // no-op
  }

  @ReactMethod
  public void removeListeners(Integer count) {
    // no-op
  }
}
