/*
 * Registers three native modules, MainNativeModule, ScreenshotNativeModule and
 * AudioFocusNativeModule, together with the MainWebViewManager view manager.
 */
package app.web2mobile.modules.main;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainPackage implements ReactPackage {

	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call creates new instances, so each AudioFocusNativeModule builds its own focus
    // controller.
    return Arrays.asList(
      new MainNativeModule(reactContext),
      new ScreenshotNativeModule(reactContext),
      new AudioFocusNativeModule(reactContext)
      );
  }

	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		// Required to create native webviews for react
		return Collections.<ViewManager>singletonList(new MainWebViewManager());
	}
}
