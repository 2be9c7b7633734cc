// Stand-in for React Native's JSIModuleSpec: a JSI module's kind and its provider.
package com.facebook.react.bridge;

public interface JSIModuleSpec<T extends JSIModule> {
  JSIModuleType getJSIModuleType();

  JSIModuleProvider<T> getJSIModuleProvider();
}
