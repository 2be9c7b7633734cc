// Stand-in for React Native's JSIModule: a module that JavaScript reaches through JSI.
package com.facebook.react.bridge;

public interface JSIModule {
}
