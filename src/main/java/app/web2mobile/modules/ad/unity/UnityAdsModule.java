/*
 * Bridges Unity Ads interstitials to JavaScript. JavaScript calls initialize first, and its
 * promise settles from the SDK's callback. It then calls loadInterstitial and showInterstitial,
 * whose results come back as device events named by the private event enum rather than as return
 * values. getConstants exports those event names so JavaScript can subscribe without hard-coding
 * them. Every event carries the placement id, and failure events add an error map with a code and
 * a message.
 */
package app.web2mobile.modules.ad.unity;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = UnityAdsModule.NAME)
public class UnityAdsModule extends ReactContextBaseJavaModule {
    public static final String NAME = "UnityAds";

    public UnityAdsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Maps each enum constant name to its event name, e.g. SHOW_COMPLETE to "ShowComplete", so the
     * exported constants and the emitted names come from one place.
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        for (InterstitialAdEventName eventName : InterstitialAdEventName.values()) {
            constants.put(eventName.name(), eventName.getCanonicalName());
        }
        return constants;
    }

    /**
     * Uses the application context, not an activity, so it can run with no screen shown. On
     * failure the promise is rejected with the SDK's error enum name as the code.
     */
    @ReactMethod
    public void initialize(String gameId, boolean testModeEnabled, final Promise promise) {
        ReactApplicationContext context = getReactApplicationContext();
        UnityAds.initialize(context.getApplicationContext(), gameId, testModeEnabled, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                promise.resolve(true);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                promise.reject(error.name(), message);
            }
        });
    }

    /**
     * Returns at once; the result arrives later as a Loaded or FailedToLoad event for the same
     * placement.
     */
    @ReactMethod
    public void loadInterstitial(String placementId) {
        UnityAds.load(placementId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                sendEvent(InterstitialAdEventName.LOADED, placementId, null);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putString("code", error.name());
                errorMap.putString("message", message);
                sendEvent(InterstitialAdEventName.FAILED_TO_LOAD, placementId, errorMap);
            }
        });
    }

    /**
     * The SDK needs an activity to display the ad, so with no foreground activity this returns
     * silently and sends no event.
     */
    @ReactMethod
    public void showInterstitial(String placementId) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        UnityAds.show(activity, placementId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putString("code", error.name());
                errorMap.putString("message", message);
                sendEvent(InterstitialAdEventName.SHOW_FAILURE, placementId, errorMap);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                sendEvent(InterstitialAdEventName.START, placementId, null);
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                sendEvent(InterstitialAdEventName.SHOW_CLICK, placementId, null);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                sendEvent(InterstitialAdEventName.SHOW_COMPLETE, placementId, null);
            }
        });
    }

    /**
     * Present for the JavaScript event emitter, which calls these when listeners are added or
     * removed. Events are emitted either way, so nothing is tracked here.
     */
    @ReactMethod
    public void addListener(String eventName) {

    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    /**
     * Drops the event when no JavaScript instance is active. A failure payload looks like
     * {placementId: "p1", error: {code, message}}; on success there is no error key.
     */
    private void sendEvent(InterstitialAdEventName event, String placementId, WritableMap errorMap) {
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            WritableMap map = Arguments.createMap();
            map.putString("placementId", placementId);
            if (errorMap != null) {
                map.putMap("error", errorMap);
            }
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event.getCanonicalName(), map);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The canonical name is the event string JavaScript sees; the constant name is the key it is
     * exported under.
     */
    private enum InterstitialAdEventName {

        LOADED("Loaded"),
        FAILED_TO_LOAD("FailedToLoad"),
        ERROR("Error"),
        SHOW_FAILURE("ShowFailure"),
        START("Start"),
        SHOW_CLICK("ShowClick"),
        SHOW_COMPLETE("ShowComplete");

        private String canonicalName;

        private InterstitialAdEventName(String canonicalName) {
            this.canonicalName = canonicalName;
        }

        public String getCanonicalName() {
            return canonicalName;
        }
    }
}
