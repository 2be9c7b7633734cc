/*
 * Registers one native module, BaseNativeModule, with React Native and supplies no view managers.
 * The package therefore adds no native UI components.
 */
package app.web2mobile.modules.base;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class BasePackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(
    ReactApplicationContext reactContext) {
    // Each call builds a new module bound to the context it is given.
    return Collections.singletonList(new BaseNativeModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext context) {
    return Collections.emptyList();
  }

}
