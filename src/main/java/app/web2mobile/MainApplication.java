/*
 * Supplies the app's single React Native host: six packages whose modules and view managers the
 * bridge loads, a TurboModule delegate builder, and a JSI package that provides the Fabric UI
 * manager. MainActivity and the tests reach this host through the ReactApplication interface.
 */
package app.web2mobile;

import android.app.Application;

import app.web2mobile.components.MainComponentsRegistry;
import app.web2mobile.modules.MainApplicationTurboModuleManagerDelegate;
import app.web2mobile.modules.ad.AdPackage;
import app.web2mobile.modules.base.BasePackage;
import app.web2mobile.modules.game.GamePackage;
import app.web2mobile.modules.main.MainPackage;
import app.web2mobile.modules.user.UserPackage;
import app.web2mobile.react.NativeUIPackage;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.EmptyReactNativeConfig;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.uimanager.ViewManagerRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Built with the application, so every caller of getReactNativeHost shares this one host and its
   * instance manager.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      // Each call builds fresh package objects, and each package then builds its own modules and
      // view managers.
      return Arrays.<ReactPackage>asList(
          new BasePackage(),
          new MainPackage(),
          new AdPackage(),
          new NativeUIPackage(),
          new UserPackage(),
          new GamePackage());
    }

    // Used by React Native only when the new architecture is on (ReactFeatureFlags.useTurboModules).
    @Override
    protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
      return new MainApplicationTurboModuleManagerDelegate.Builder();
    }

    @Override
    protected JSIModulePackage getJSIModulePackage() {
      return new JSIModulePackage() {
        @Override
        public List<JSIModuleSpec> getJSIModules(final ReactApplicationContext reactApplicationContext, JavaScriptContextHolder jsContext) {
          // Only one JSI module is supplied, of type UIManager, which is how the Fabric renderer
          // is plugged in.
          return Collections.<JSIModuleSpec>singletonList(new JSIModuleSpec() {
            @Override
            public JSIModuleType getJSIModuleType() {
              return JSIModuleType.UIManager;
            }

            @Override
            public JSIModuleProvider<UIManager> getJSIModuleProvider() {
              // Every provider request builds a new component factory and fills it through
              // MainComponentsRegistry. NewArchitectureTest shows that this registration reaches
              // native code.
              final ComponentFactory componentFactory = new ComponentFactory();
              MainComponentsRegistry.register(componentFactory);
              // The view managers come from the same instance manager the classic bridge uses, so
              // Fabric gets the ones the packages above create.
              return new FabricJSIModuleProvider(reactApplicationContext, componentFactory, new EmptyReactNativeConfig(),
                  new ViewManagerRegistry(getReactInstanceManager().getOrCreateViewManagers(reactApplicationContext)));
            }
          });
        }
      };
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
