/*
 * Tests UnityAdsModule and UnityBannerViewManager inside a running app by recording every promise
 * outcome and every call sent to JavaScript. failuresBeforeInitialize, first by name, is the only
 * test that sees Unity Ads uninitialized; the other two initialize it with game. Interstitial
 * events are emitted by name with the placement id, and banner events go to view tag 7 as
 * onNativeEvent.
 */
package app.web2mobile.modules.ad.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import app.web2mobile.MainActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** Unity Ads stays initialized for the rest of the JVM, so the uninitialized paths run first (by name). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnityAdsTest {
    private ActivityController<MainActivity> controller;
    private ReactApplicationContext context;
    private UnityAdsModule unityAds;
    private UnityBannerViewManager bannerManager;
    /**
     * Shared by all of a test's promise calls: resolved values and rejection codes, in order.
     */
    private final List<Object> promised = new ArrayList<>();
    private final Promise promise = new Promise() {
        @Override
        public void resolve(Object value) {
            promised.add(value);
        }

        @Override
        public void reject(String code, String message) {
            promised.add(code);
        }
    };

    @Before
    public void startApp() {
        // Each test gets a fresh activity, and the module and banner manager are then looked up
        // through the host's current context.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ReactInstanceManager manager = ((ReactApplication) controller.get().getApplication())
                .getReactNativeHost().getReactInstanceManager();
        context = (ReactApplicationContext) manager.getCurrentReactContext();
        for (NativeModule m : context.getCatalystInstance().getNativeModules()) {
            if (m instanceof UnityAdsModule) {
                unityAds = (UnityAdsModule) m;
            }
        }
        for (ViewManager m : manager.getOrCreateViewManagers(context)) {
            if (m instanceof UnityBannerViewManager) {
                bannerManager = (UnityBannerViewManager) m;
            }
        }
    }

    @Test
    public void failuresBeforeInitialize() {
        // An empty game id is rejected with INVALID_ARGUMENT.
        unityAds.initialize("", true, promise);
        assertEquals(Arrays.asList("INVALID_ARGUMENT"), promised);
        unityAds.loadInterstitial("video");
        unityAds.showInterstitial("video");
        attachBanner();
        // Before initialization, loading emits FailedToLoad with INITIALIZE_FAILED, showing emits
        // ShowFailure with NOT_READY because nothing is loaded, and the banner reports
        // onBannerFailedToLoad to tag 7.
        assertEquals("[[emit, FailedToLoad, {placementId=video, error={code=INITIALIZE_FAILED, message=Unity Ads is not initialized}}],"
                + " [emit, ShowFailure, {placementId=video, error={code=NOT_READY, message=Placement video is not loaded}}],"
                + " [receiveEvent, 7, onNativeEvent, {type=onBannerFailedToLoad}]]", jsCalls());
    }

    @Test
    public void interstitials() {
        // Copied into a TreeMap so the constants print in sorted key order, whatever map the
        // module returns.
        assertEquals("{ERROR=Error, FAILED_TO_LOAD=FailedToLoad, LOADED=Loaded, SHOW_CLICK=ShowClick,"
                + " SHOW_COMPLETE=ShowComplete, SHOW_FAILURE=ShowFailure, START=Start}", new TreeMap<>(unityAds.getConstants()).toString());
        unityAds.initialize("game", true, promise);
        assertEquals(Arrays.asList(true), promised);
        unityAds.loadInterstitial("video");
        unityAds.showInterstitial("video");
        String events = "[[emit, Loaded, {placementId=video}], [emit, Start, {placementId=video}], [emit, ShowComplete, {placementId=video}]";
        // One load and one show give Loaded, Start and ShowComplete, in that order.
        assertEquals(events + "]", jsCalls());

        // Without an activity a loaded ad is not shown and nothing is sent.
        unityAds.loadInterstitial("video");
        controller.pause().stop().destroy();
        unityAds.showInterstitial("video");
        // The only addition is the Loaded event from the second load.
        assertEquals(events + ", [emit, Loaded, {placementId=video}]]", jsCalls());
    }

    @Test
    public void unityBannerView() {
        unityAds.initialize("game", true, promise);
        UnityBannerView view = attachBanner();
        // A loaded banner reports its size, 320 by 50, to tag 7.
        String loaded = "[[receiveEvent, 7, onNativeEvent, {width=320, type=onBannerLoaded, height=50}]]";
        assertEquals(loaded, jsCalls());
        // The view's only child is the banner, and its width matches the reported 320.
        ViewGroup banner = (ViewGroup) view.getChildAt(0);
        assertEquals(320, banner.getWidth());

        // The same props again keep the banner; a null prop removes it.
        bannerManager.setPlacementId(view, "banner_ad");
        bannerManager.setSize(view, "banner");
        assertSame(banner, view.getChildAt(0));
        // Unchanged props send no new event either.
        assertEquals(loaded, jsCalls());
        bannerManager.setPlacementId(view, null);
        assertEquals(0, view.getChildCount());
    }

    private UnityBannerView attachBanner() {
        // Tag 7 is the React tag that the banner events are sent to.
        UnityBannerView view = bannerManager.createView(7, new ThemedReactContext(context, controller.get()));
        bannerManager.setPlacementId(view, "banner_ad");
        bannerManager.setSize(view, "banner");
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        controller.get().addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        return view;
    }

    private String jsCalls() {
        // Uses the list's string form, so a whole event sequence compares as one string.
        return context.getCatalystInstance().getJSCalls().toString();
    }
}
