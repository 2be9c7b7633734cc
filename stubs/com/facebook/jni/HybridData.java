// Stand-in for React Native's HybridData (the holder of a C++ peer); React Native's native libraries do not exist here.
package com.facebook.jni;

public class HybridData {
}
