/*
 * Exposes two ad-related calls to JavaScript: opening Google's mediation test suite, and passing
 * the user's GDPR consent to the AdColony and AppLovin adapters. Neither call keeps any state in
 * the module.
 */
package app.web2mobile.modules.ad;

import android.app.Activity;

import app.web2mobile.modules.base.BaseNativeModule;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;

public class AdNativeModule extends BaseNativeModule {
    private final String LOG_TAG = this.getClass().getCanonicalName();

    public AdNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
    }

    /**
     * Does nothing when no activity is in the foreground. The suite opens a screen, so it is
     * launched on the UI thread.
     */
    @ReactMethod
    public void openMediationTestSuite(final boolean isAdManager) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdManager) {
                    MediationTestSuite.launchForAdManager(activity);
                } else {
                    MediationTestSuite.launch(activity);
                }
            }
        });
    }

    /**
     * Marks GDPR as required for AdColony and encodes the flag as a string, so true becomes "1"
     * and false becomes "0"; AppLovin receives the boolean directly. The promise resolves with
     * true once the settings are written, and nothing checks that they took effect.
     */
    @ReactMethod
    public void setConsentStatus(boolean consentStatus, Promise promise) {
        ReactApplicationContext context = getReactApplicationContext();
        AdColonyAppOptions appOptionsSingleton = AdColonyMediationAdapter.getAppOptions();
        appOptionsSingleton.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true);
        appOptionsSingleton.setPrivacyConsentString(AdColonyAppOptions.GDPR, consentStatus ? "1" : "0");
        AppLovinPrivacySettings.setHasUserConsent(consentStatus, context);
        promise.resolve(true);
    }
}
