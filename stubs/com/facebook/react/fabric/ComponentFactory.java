// Stand-in for React Native's Fabric ComponentFactory, which components registries register into; Fabric's native
// half does not exist here.
package com.facebook.react.fabric;

public class ComponentFactory {
}
