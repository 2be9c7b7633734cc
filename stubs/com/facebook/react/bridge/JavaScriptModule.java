// Stand-in for React Native's JavaScriptModule: a module that lives on the JavaScript side.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
