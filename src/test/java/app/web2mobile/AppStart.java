/*
 * Boots MainActivity under Robolectric and prints the component name, every React package, every
 * registered native module with its class, and every view manager. It asserts nothing, so it
 * passes whenever startup and the listing finish without throwing.
 */
package app.web2mobile;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: launches the app under Robolectric and prints what it set going. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() {
    // setup drives create, start and resume, which is when MainActivity hooks into the React host.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    // The cast expects the host's current context to be a ReactApplicationContext; if the context
    // were null, the module loop would throw.
    ReactApplicationContext context = (ReactApplicationContext) manager.getCurrentReactContext();
    System.out.println("Started " + activity.getClass().getName() + " (component " + activity.getMainComponentName() + ")");
    for (ReactPackage reactPackage : manager.getPackages()) {
      System.out.println("package " + reactPackage.getClass().getName());
    }
    for (NativeModule module : context.getCatalystInstance().getNativeModules()) {
      System.out.println("module " + module.getName() + " (" + module.getClass().getName() + ")");
    }
    for (ViewManager viewManager : manager.getOrCreateViewManagers(context)) {
      System.out.println("view manager " + viewManager.getName() + " (" + viewManager.getClass().getName() + ")");
    }
  }
}
