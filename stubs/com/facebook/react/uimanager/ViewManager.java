// Stand-in for React Native's ViewManager: makes a view as the host does (the instance, with its React tag as id).
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  /**
   * Unlike React Native, no event emitters are added and no props are applied to the new view
   * here.
   */
  public T createView(int reactTag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    return view;
  }

  public Map getExportedCustomBubblingEventTypeConstants() {
    return null;
  }
}
