// Stand-in for React Native's feature flags: the one switch of the new architecture (TurboModules and Fabric), off unless set.
package com.facebook.react.config;

public class ReactFeatureFlags {
  public static boolean useTurboModules = false;
}
