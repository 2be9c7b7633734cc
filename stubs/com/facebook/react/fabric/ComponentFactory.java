// Stand-in for React Native's Fabric ComponentFactory; only compiled, since Fabric needs React Native's native libraries.
package com.facebook.react.fabric;

public class ComponentFactory {
}
