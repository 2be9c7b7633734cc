// Stand-in for React Native's CatalystInstance (the bridge, without a JavaScript engine): holds the native modules;
// its JavaScript modules are stand-ins for the JavaScript side that record every call they get, so that a
// test or the start command can read what JavaScript would have received.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CatalystInstance {
  private final List<NativeModule> mNativeModules;
  private final List<List<Object>> mJSCalls = Collections.synchronizedList(new ArrayList<List<Object>>());

  public CatalystInstance(List<NativeModule> nativeModules) {
    mNativeModules = nativeModules;
  }

  public Collection<NativeModule> getNativeModules() {
    return mNativeModules;
  }

  /** Each call JavaScript got: the method's name, then its arguments. */
  public List<List<Object>> getJSCalls() {
    return mJSCalls;
  }

  @SuppressWarnings("unchecked")
  public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
    // Builds a new proxy on every call, unlike React Native, which caches one per interface.
    return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[] {moduleInterface},
        new InvocationHandler() {
          @Override
          public Object invoke(Object proxy, Method method, Object[] args) {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) {
              call.addAll(Arrays.asList(args));
            }
            mJSCalls.add(call);
            return null;
          }
        });
  }
}
