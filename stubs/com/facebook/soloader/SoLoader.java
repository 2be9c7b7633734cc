// Stand-in for React Native's SoLoader: React Native's native libraries do not exist on a desktop JVM, so it loads nothing.
package com.facebook.soloader;

public class SoLoader {
  public static boolean loadLibrary(String shortName) {
    return false;
  }
}
