/*
 * With TurboModules switched on, starting MainActivity must set the delegate's library-loaded flag
 * and then fail in MainComponentsRegistry's native initHybrid, which shows both entry points are
 * reached.
 */
package app.web2mobile.modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.web2mobile.MainActivity;

import com.facebook.react.config.ReactFeatureFlags;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With the switch on, the app's start reaches its TurboModule delegate and its Fabric components registry. */
@RunWith(RobolectricTestRunner.class)
public class NewArchitectureTest {
  @After
  public void switchOff() {
    // The flag is static, so it is reset to keep later tests in the same JVM on the old
    // architecture.
    ReactFeatureFlags.useTurboModules = false;
  }

  @Test
  public void startBuildsTheDelegateAndRegistersTheComponentsUpToTheirNativeCode() throws Exception {
    Field loaded = MainApplicationTurboModuleManagerDelegate.class.getDeclaredField("sIsSoLibraryLoaded");
    loaded.setAccessible(true);
    // Reads the delegate's private static flag by reflection. It must still be false, so no
    // earlier test in this JVM may have set it.
    assertFalse(loaded.getBoolean(null));
    ReactFeatureFlags.useTurboModules = true;
    try {
      Robolectric.buildActivity(MainActivity.class).setup();
      fail("Fabric's native library does not exist here");
    } catch (UnsatisfiedLinkError expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("MainComponentsRegistry.initHybrid"));
    }
    assertTrue(loaded.getBoolean(null));
  }
}
