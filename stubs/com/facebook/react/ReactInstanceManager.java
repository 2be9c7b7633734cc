// Stand-in for React Native's ReactInstanceManager (the host, without its JavaScript engine): builds one
// ReactApplicationContext, creates every package's modules and view managers once (with the new architecture's
// switch on, also the host's TurboModule delegate and UI manager provider), and passes the host activity's
// lifecycle and results to the context's listeners.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private final ReactPackageTurboModuleManagerDelegate.Builder mTMMDelegateBuilder;
  private final JSIModulePackage mJSIModulePackage;
  private final List<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
  private ReactApplicationContext mCurrentReactContext;
  private List<ViewManager> mViewManagers;

  ReactInstanceManager(Application application, List<ReactPackage> packages,
      ReactPackageTurboModuleManagerDelegate.Builder tmmDelegateBuilder, JSIModulePackage jsiModulePackage) {
    mApplication = application;
    mPackages = packages;
    mTMMDelegateBuilder = tmmDelegateBuilder;
    mJSIModulePackage = jsiModulePackage;
  }

  public List<ReactPackage> getPackages() {
    return mPackages;
  }

  /** Builds the context once; its listeners hear of it from the main thread, as on a device. */
  public void createReactContextInBackground() {
    // Later calls return quietly, unlike React Native, which asserts that this runs only for the
    // first context.
    if (mCurrentReactContext != null) {
      return;
    }
    final ReactApplicationContext context = new ReactApplicationContext(mApplication);
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      modules.addAll(reactPackage.createNativeModules(context));
    }
    context.initializeWithInstance(new CatalystInstance(modules));
    if (ReactFeatureFlags.useTurboModules) {
      // React Native hands the delegate to its native TurboModuleManager and asks the UI manager's provider for
      // Fabric's renderer; neither exists here.
      mTMMDelegateBuilder.build(context, mPackages);
      for (JSIModuleSpec spec : mJSIModulePackage.getJSIModules(context, new JavaScriptContextHolder())) {
        if (spec.getJSIModuleType() == JSIModuleType.UIManager) {
          spec.getJSIModuleProvider();
        }
      }
    }
    mCurrentReactContext = context;
    getOrCreateViewManagers(context);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        for (ReactInstanceEventListener listener : mListeners) {
          listener.onReactContextInitialized(context);
        }
      }
    });
  }

  public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext context) {
    if (mViewManagers == null) {
      mViewManagers = new ArrayList<>();
      for (ReactPackage reactPackage : mPackages) {
        mViewManagers.addAll(reactPackage.createViewManagers(context));
      }
    }
    return mViewManagers;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    mListeners.add(listener);
  }

  /**
   * Throws NullPointerException if no context was built yet, unlike React Native, which checks for
   * a missing context.
   */
  public void onHostResume(Activity activity) {
    mCurrentReactContext.onHostResume(activity);
  }

  public void onHostPause(Activity activity) {
    mCurrentReactContext.onHostPause();
  }

  public void onHostDestroy(Activity activity) {
    mCurrentReactContext.onHostDestroy();
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
  }
}
