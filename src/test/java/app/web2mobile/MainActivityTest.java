/*
 * Robolectric tests for MainActivity and its React host: registration, the splash cover and its
 * removal, state kept across rotation, BaseNativeModule lifecycle hooks, immersive flags, and
 * HitView touches reaching JavaScript. Most tests start through launch, which idles the main
 * looper so posted work has run, and then look up modules by type in the current context.
 */
package app.web2mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.web2mobile.modules.base.BaseNativeModule;
import app.web2mobile.modules.game.HitView;
import app.web2mobile.modules.game.HitViewManager;
import app.web2mobile.modules.main.OAuth2Fragment;
import app.web2mobile.react.NativeUIModule;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  private ReactInstanceManager manager;
  private ReactContext context;

  @Before
  public void start() {
    manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  private void launch() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    // Runs everything startup posted to the main looper before the activity and context are
    // captured.
    shadowOf(Looper.getMainLooper()).idle();
    activity = controller.get();
    context = manager.getCurrentReactContext();
  }

  /**
   * Returns the first registered module that is an instance of type, subclasses included, and
   * fails the test when none matches.
   */
  private <T> T module(Class<T> type) {
    for (NativeModule module : context.getCatalystInstance().getNativeModules()) {
      if (type.isInstance(module)) {
        return type.cast(module);
      }
    }
    throw new AssertionError(type + " not registered");
  }

  @Test
  public void launchRegistersEveryPackageAndShowsTheSplash() {
    launch();
    List<String> modules = new ArrayList<>();
    for (NativeModule module : context.getCatalystInstance().getNativeModules()) {
      modules.add(module.getName());
    }
    // BaseNativeModule subclasses register under their simple class names, so
    // ScreenshotNativeModule appears under that name. containsAll lets other modules exist too.
    assertTrue(modules.containsAll(Arrays.asList("BaseNativeModule", "MainNativeModule", "ScreenshotNativeModule",
        "AudioFocusNativeModule", "AdNativeModule", "UnityAds", "NativeUI", "NativeMusicPlayer", "GameNativeModule")));
    List<String> managers = new ArrayList<>();
    for (ViewManager viewManager : manager.getOrCreateViewManagers((ReactApplicationContext) context)) {
      managers.add(viewManager.getName());
    }
    assertTrue(managers.containsAll(Arrays.asList("MainWebView", "UnityBannerView", "HitView")));
    assertEquals(activity, context.getCurrentActivity());
    assertNotNull(splash());

    // The removal is posted to the UI thread, so the looper must be idled before the check.
    module(NativeUIModule.class).hideSplash();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(splash());
  }

  @Test
  public void rotationKeepsTheActivityItsHiddenSplashAndTheOAuth2Dialog() {
    launch();
    // The splash removal and the dialog both take effect at the idle that follows.
    module(NativeUIModule.class).hideSplash();
    OAuth2Fragment dialog = new OAuth2Fragment(new WebView(activity));
    dialog.show(activity.getSupportFragmentManager(), "oauth2_fragment");
    shadowOf(Looper.getMainLooper()).idle();
    Configuration rotated = new Configuration(activity.getResources().getConfiguration());
    rotated.orientation = rotated.orientation == Configuration.ORIENTATION_PORTRAIT
        ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    controller.configurationChange(rotated);
    shadowOf(Looper.getMainLooper()).idle();
    // Holds only if the configuration change leaves the activity instance in place instead of
    // recreating it.
    assertSame(activity, controller.get());
    assertNull(splash());
    assertTrue(dialog.getDialog().isShowing());
  }

  @Test
  public void lifecycleHooksReachTheBaseModules() {
    final List<String> calls = new ArrayList<>();
    manager.createReactContextInBackground();
    context = manager.getCurrentReactContext();
    ((List<NativeModule>) context.getCatalystInstance().getNativeModules()).add(new BaseNativeModule((ReactApplicationContext) context) {
      @Override
      public void onCreate(android.app.Activity mainActivity) {
        calls.add("create");
      }

      @Override
      public void onResume(android.app.Activity mainActivity) {
        calls.add("resume");
      }

      @Override
      public void onReactContextInitialized(ReactContext reactContext) {
        calls.add("initialized");
      }
    });
    launch();
    // Calls before the initialize hook are skipped. From that hook on, exactly initialize and then
    // create must have run, with no resume after them. If initialize never ran, indexOf gives -1
    // and subList throws.
    assertEquals(Arrays.asList("initialized", "create"), calls.subList(calls.indexOf("initialized"), calls.size()));
    calls.clear();
    controller.pause().resume();
    // With the context in place, one pause and resume reaches the module's resume hook exactly
    // once.
    assertEquals(Arrays.asList("resume"), calls);
  }

  @Test
  public void systemUiVisibilityTogglesImmersiveFlags() {
    launch();
    View decor = activity.getWindow().getDecorView();
    module(NativeUIModule.class).updateSystemUIVisibility(true);
    shadowOf(Looper.getMainLooper()).idle();
    // Only the three visibility flags are checked; the layout flags set with them are masked out.
    int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
    assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

    module(NativeUIModule.class).updateSystemUIVisibility(false);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, decor.getSystemUiVisibility() & hidden);
  }

  @Test
  public void hitViewTouchReachesJavaScript() {
    launch();
    HitView view = new HitViewManager().createView(7, new ThemedReactContext((ReactApplicationContext) context, activity));
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    List<Object> call = context.getCatalystInstance().getJSCalls().get(0);
    // The first recorded JavaScript call must be receiveEvent to tag 7 named onTouch, the bubbling
    // event that HitViewManager exports.
    assertEquals(Arrays.<Object>asList("receiveEvent", 7, "onTouch"), call.subList(0, 3));
  }

  private View splash() {
    View content = activity.findViewById(android.R.id.content);
    View last = ((android.view.ViewGroup) content).getChildAt(((android.view.ViewGroup) content).getChildCount() - 1);
    // The content view holds the React root and, while it exists, the splash on top. With exactly
    // two children the last one is the splash; otherwise the result is null.
    return ((android.view.ViewGroup) content).getChildCount() == 2 ? last : null;
  }
}
