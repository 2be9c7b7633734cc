// Stand-in for React Native's JSIModuleProvider: makes a JSI module when React Native first asks for it.
package com.facebook.react.bridge;

public interface JSIModuleProvider<T extends JSIModule> {
  T get();
}
