// Stand-in for React Native's UIManager, the JSI module that renders; its renderers are not rebuilt here.
package com.facebook.react.bridge;

public interface UIManager extends JSIModule {
}
