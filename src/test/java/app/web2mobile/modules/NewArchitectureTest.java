package app.web2mobile.modules;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.web2mobile.components.MainComponentsRegistry;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.fabric.ComponentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new-architecture classes are built as React Native builds them; their native halves need its libraries. */
@RunWith(RobolectricTestRunner.class)
public class NewArchitectureTest {
  @Test
  public void delegateIsBuiltFromTheAppPackagesAndRegistryNeedsFabricNatives() {
    ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    Object delegate = new MainApplicationTurboModuleManagerDelegate.Builder()
        .build(new ReactApplicationContext(RuntimeEnvironment.getApplication()), manager.getPackages());
    assertTrue(delegate instanceof MainApplicationTurboModuleManagerDelegate);
    try {
      MainComponentsRegistry.register(new ComponentFactory());
      fail("Fabric's native library does not exist here");
    } catch (UnsatisfiedLinkError expected) {
      // initHybrid is native, as on a device without the fabricjni library
    }
  }
}
