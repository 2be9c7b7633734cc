// Stand-in for React Native's JSIModuleType: the kinds of JSI module a package can give.
package com.facebook.react.bridge;

public enum JSIModuleType {
  TurboModuleManager,
  UIManager
}
