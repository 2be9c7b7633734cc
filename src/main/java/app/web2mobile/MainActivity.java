/*
 * Hosts the React Native app, covers its root view with a plain splash view until JavaScript asks
 * to remove it, and switches immersive mode on request. As a React instance listener, it forwards
 * context initialization and every resume to each registered BaseNativeModule. UI changes
 * requested from other threads are posted to the UI thread.
 */
package app.web2mobile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.web2mobile.modules.base.BaseNativeModule;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ReactActivity implements ReactInstanceEventListener {
  /**
   * The layout flags keep content laid out as if the bars were absent, so toggling the bars does
   * not resize the view.
   */
  private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

  /** Covers the React root view from launch until JavaScript calls hideSplash. */
  private View splash;

  @Override
  protected String getMainComponentName() {
    return "web2mobile";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Registered before super.onCreate, which starts the React host, so the listener is in place
    // before the context can be built.
    getReactInstanceManager().addReactInstanceEventListener(this);
    super.onCreate(savedInstanceState);
    splash = new View(this);
    splash.setBackgroundResource(R.color.splash_background);
    // Added after the root view that super.onCreate sets, so it covers that view across the
    // window.
    addContentView(splash, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // On a resume before the context exists, no module receives the hook.
    for (BaseNativeModule module : baseModules(getReactInstanceManager().getCurrentReactContext())) {
      module.onResume(this);
    }
  }

  @Override
  public void onReactContextInitialized(ReactContext context) {
    for (BaseNativeModule module : baseModules(context)) {
      module.onReactContextInitialized(context);
      // A module's onCreate hook runs here, once the context exists, and not during the activity's
      // own onCreate.
      module.onCreate(this);
    }
  }

  /** Called by NativeUIModule off the UI thread. */
  public void hideSplash() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (splash != null) {
          ((ViewGroup) splash.getParent()).removeView(splash);
          splash = null;
        }
      }
    });
  }

  /** Hides the status and navigation bars (immersive), or shows them again. */
  public void setSystemUIHidden(final boolean hidden) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Showing passes SYSTEM_UI_FLAG_VISIBLE, which is zero, so the layout flags are cleared
        // too.
        getWindow().getDecorView().setSystemUiVisibility(hidden ? IMMERSIVE_FLAGS : View.SYSTEM_UI_FLAG_VISIBLE);
      }
    });
  }

  /** None while the host is still building its context. */
  private static List<BaseNativeModule> baseModules(ReactContext context) {
    List<BaseNativeModule> modules = new ArrayList<>();
    if (context == null) {
      return modules;
    }
    for (NativeModule module : context.getCatalystInstance().getNativeModules()) {
      if (module instanceof BaseNativeModule) {
        modules.add((BaseNativeModule) module);
      }
    }
    return modules;
  }
}
