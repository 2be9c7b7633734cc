/*
 * Registers the ad code with React Native: the general ad module and the Unity Ads module as
 * native modules, and the Unity banner as the only view manager.
 */
package app.web2mobile.modules.ad;

import app.web2mobile.modules.ad.unity.UnityAdsModule;
import app.web2mobile.modules.ad.unity.UnityBannerViewManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module instance is built for each React context passed in.
        return Arrays.<NativeModule>asList(
                new AdNativeModule(reactContext),
                new UnityAdsModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new UnityBannerViewManager());
    }
}
