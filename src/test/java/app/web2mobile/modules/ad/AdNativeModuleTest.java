/*
 * Tests AdNativeModule as registered in a running app. setConsentStatus must push GDPR consent
 * into the AdColony and AppLovin settings and resolve its promise. openMediationTestSuite must
 * launch only on the UI thread and only while an activity exists. Launches are observed as log
 * lines under the MediationTestSuite tag.
 */
package app.web2mobile.modules.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.web2mobile.MainActivity;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdNativeModuleTest {
    private ActivityController<MainActivity> controller;
    private AdNativeModule module;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the module from the live React context, so it is the instance the bridge
        // registered; module stays null if AdNativeModule is absent.
        for (NativeModule m : ((ReactApplication) controller.get().getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance().getNativeModules()) {
            if (m instanceof AdNativeModule) {
                module = (AdNativeModule) m;
            }
        }
    }

    @Test
    public void setConsentStatus() {
        final List<Object> resolved = new ArrayList<>();
        // Records each resolved value, or the code of each rejection, in call order.
        Promise promise = new Promise() {
            @Override
            public void resolve(Object value) {
                resolved.add(value);
            }

            @Override
            public void reject(String code, String message) {
                resolved.add(code);
            }
        };
        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
        // Consent true, then false: each pass must mark GDPR as required for AdColony, set its
        // consent string to 1 or 0, and set AppLovin's user consent to match.
        for (boolean consent : new boolean[] {true, false}) {
            module.setConsentStatus(consent, promise);
            assertTrue(options.getPrivacyFrameworkRequired(AdColonyAppOptions.GDPR));
            assertEquals(consent ? "1" : "0", options.getPrivacyConsentString(AdColonyAppOptions.GDPR));
            assertEquals(consent, AppLovinPrivacySettings.hasUserConsent(controller.get().getApplication()));
        }
        // Both calls resolved with true, and none was rejected.
        assertEquals(Arrays.asList(true, true), resolved);
    }

    @Test
    public void openMediationTestSuite() throws InterruptedException {
        // JavaScript calls come off the UI thread; the launches wait for it.
        Thread bridge = new Thread(() -> {
            module.openMediationTestSuite(true);
            module.openMediationTestSuite(false);
        });
        bridge.start();
        bridge.join();
        // join ensures both calls have returned, and the empty log shows they only posted the
        // launches to the main looper.
        assertTrue(launches().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        String from = " from " + MainActivity.class.getName();
        // true launches for Ad Manager and false does the plain launch, in call order, each from
        // MainActivity.
        assertEquals(Arrays.asList("launchForAdManager" + from, "launch" + from), launches());

        // Without an activity nothing is launched.
        controller.pause().stop().destroy();
        module.openMediationTestSuite(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The log still holds only the two earlier launches.
        assertEquals(2, launches().size());
    }

    private static List<String> launches() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MediationTestSuite")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
