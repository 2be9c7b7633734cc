// Stand-in for React Native's ViewManagerRegistry: the view managers Fabric's renderer looks up by name; that
// renderer is not rebuilt here.
package com.facebook.react.uimanager;

import java.util.List;

public class ViewManagerRegistry {
  /**
   * The list is ignored here, unlike React Native, which keeps each manager under its name.
   */
  public ViewManagerRegistry(List<ViewManager> viewManagers) {
  }
}
