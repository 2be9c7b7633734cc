// Stand-in for React Native's ReactNativeConfig: the configuration Fabric reads.
package com.facebook.react.fabric;

public interface ReactNativeConfig {
}
