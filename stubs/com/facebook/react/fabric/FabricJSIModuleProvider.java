// Stand-in for React Native's FabricJSIModuleProvider. Fabric's renderer is not rebuilt: its UI manager is native
// (fabricjni), so there is none to give here.
package com.facebook.react.fabric;

import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.ViewManagerRegistry;

public class FabricJSIModuleProvider implements JSIModuleProvider<UIManager> {
  public FabricJSIModuleProvider(ReactApplicationContext reactApplicationContext, ComponentFactory componentFactory,
      ReactNativeConfig config, ViewManagerRegistry viewManagerRegistry) {
  }

  @Override
  public UIManager get() {
    throw new UnsupportedOperationException("Fabric's renderer is not part of this stand-in");
  }
}
