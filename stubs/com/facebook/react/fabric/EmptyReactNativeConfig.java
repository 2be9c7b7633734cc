// Stand-in for React Native's EmptyReactNativeConfig: a configuration that sets nothing.
package com.facebook.react.fabric;

public class EmptyReactNativeConfig implements ReactNativeConfig {
}
