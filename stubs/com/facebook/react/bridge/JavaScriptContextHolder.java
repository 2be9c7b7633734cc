// Stand-in for React Native's JavaScriptContextHolder: holds the JavaScript engine's context, which does not exist here.
package com.facebook.react.bridge;

public class JavaScriptContextHolder {
}
