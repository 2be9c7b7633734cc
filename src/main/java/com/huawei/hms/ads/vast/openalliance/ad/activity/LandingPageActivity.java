/*
 * Decides how an ad landing-page URL is opened: as a fast app, an app market link, a deep-link
 * intent, or a web page shown in this activity's PPSWebView. launchDetailActivity is the entry
 * point. It sets the shared static event processor and, when the content record has click actions,
 * passes the URL to the IntentOpenHandler chain instead. Intent launches report INTENTSUCCESS or
 * INTENTFAIL with intent type 1 for an app, 2 for a fast app and 3 for a market link. Web URLs
 * whose host is on the landing-page blacklist are reported, not opened. The activity itself reads
 * its URL and landing data from extras and forwards lifecycle calls to the web view.
 */
package com.huawei.hms.ads.vast.openalliance.ad.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hms.ads.vast.R;
import com.huawei.hms.ads.vast.AdContentConverter;
import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ApkUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ListUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.openalliance.ad.webview.PPSWebView;
import com.huawei.hms.ads.vast.BlockedUrlReporter;
import com.huawei.hms.ads.vast.IntentOpenHandler;
import com.huawei.hms.ads.vast.IntentOpenHandlerFactory;
import com.safedk.android.utils.Logger;

import java.util.Set;

public class LandingPageActivity extends Activity {
    public static final String TAG = "LandingPageActivity";
    public static final String WEB_URL = "web_url";
    public static final String LANDING_PAGE_DATA = "landing_page_data";
    /**
     * Static and replaced on each launchDetailActivity call, so reports go to the processor of the
     * latest launch. Before the first call it is null, and the helpers skip reporting.
     */
    public static IEventProcessor mEventProcessor;
    public String mUrl;
    public PPSWebView adWebView;
    public AdLandingPageData adLandingPageData;
    public static final String DEEP_LINK_MARKET = "market";
    public static final String DEEP_LINK_HW_FAST_APP = "hwfastapp";
    public static final int DELAY_MILLIS = 2000;
    public static final int VIEW_SPACING_LEFT = 150;
    public static final int VIEW_SPACING_RIGHT = 150;

    /**
     * Returns null for http and https URLs, which marks them as web pages, and for anything that
     * fails to parse. A URL with no scheme makes scheme.equals throw, which the catch below turns
     * into null.
     */
    public static Intent getIntent(final Uri uri) {
        Intent intent = null;
        try {
            String scheme = uri.getScheme();
            if (scheme.equals("http") || scheme.equals("https")) {
                return null;
            } else if (scheme.equals("intent")) {
                intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                if (intent.getData() != null) {
                    // Normalizes the parsed data and type, keeping the same values.
                    intent = intent.setDataAndTypeAndNormalize(intent.getData(), intent.getType());
                }
                // Drop explicit targets so the intent can only reach browsable activities
                intent.setComponent(null);
                // Clearing the selector and adding CATEGORY_BROWSABLE means only activities
                // declaring that category can receive the intent.
                intent.setSelector(null);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
        } catch (RuntimeException e) {
            HiAdLog.w(TAG, "getIntent RuntimeException");
            intent = null;
        } catch (Exception e) {
            HiAdLog.w(TAG, "getIntent Exception");
            intent = null;
        }
        return intent;
    }

    public static ApkUtil.ActivityInfo getActivityInfo(Context context, Intent intentInput) {
        Set<ApkUtil.ActivityInfo> activities = ApkUtil.queryIntentActivities(context, intentInput);
        ApkUtil.ActivityInfo matchedActivityInfo = null;
        // A result is returned only when exactly one activity resolves. With zero or with several,
        // for example two apps handling the same link, the method returns null.
        if (activities != null && activities.size() == 1) {
            for (ApkUtil.ActivityInfo activityInfo : activities) {
                matchedActivityInfo = activityInfo;
            }
        }
        return matchedActivityInfo;
    }

    public static boolean isScheme(final String url) {
        // True for any URL that is not http or https and parses into an intent.
        return getIntent(Uri.parse(url)) != null;
    }

    /**
     * An exact, case-sensitive match on the parsed scheme; a null expectedScheme never matches.
     */
    public static boolean isMatchDeepLinkType(final String url, final String expectedScheme) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return expectedScheme != null && expectedScheme.equals(scheme);
    }

    public static void launchDetailActivity(final Context context, final String url, final AdLandingPageData adLandingPageData) {
        // The processor is set before routing, so openApp and startActivity report to this ad's
        // record.
        mEventProcessor = new EventProcessor(EventStrategyFactory.createEventStrategy(context, adLandingPageData.getAdType()));
        ContentRecord contentRecord = AdContentConverter.toContentRecord(adLandingPageData);

        mEventProcessor.setContentRecord(contentRecord);

        // A non-empty click action list sends the URL to the handler chain, skipping the blank
        // check, the scheme routing and the blacklist check below.
        if (!ListUtil.isEmpty(contentRecord.getClickActionList())) {
            HiAdLog.i(TAG, "handle url by clickActionList.");
            IntentOpenHandler intentOpenHandler = IntentOpenHandlerFactory.createHandler(context,contentRecord, adLandingPageData);
            intentOpenHandler.handleUrl(url);
            return;
        }

        // The fast app and market schemes are tested before isScheme because both would also pass
        // isScheme and be opened as plain app intents. A blank URL is only logged and reports no
        // event.
        if (StringUtils.isBlank(url)) {
            HiAdLog.w(TAG, "launch detail page, url is empty");
        } else if (isMatchDeepLinkType(url, DEEP_LINK_HW_FAST_APP)) {
            openFastApp(context, url);
        } else if (isMatchDeepLinkType(url, DEEP_LINK_MARKET)) {
            openAppMarket(context, url);
        } else if (isScheme(url)) {
            openApp(context, getIntent(Uri.parse(url)));
        } else {
            // Only the URL's host is checked against the blacklist.
            final boolean isBlocked =
                    SpHandler.getInstance(context).isInLandPageBlackList(StringUtils.getUrlHost(url));
            if (isBlocked) {
                HiAdLog.w(TAG, "blocked url.");
                new BlockedUrlReporter().report(adLandingPageData);
            } else {
                HiAdLog.i(TAG, "open web url.");
                // Starts this activity with the URL and landing data as extras, which onCreate
                // reads back.
                final Intent intent = new Intent(context, LandingPageActivity.class);
                intent.putExtra(WEB_URL, url);
                intent.putExtra(LANDING_PAGE_DATA, adLandingPageData);
                startContextActivity(context, intent);
            }
        }
    }

    public static void openFastApp(final Context context, final String url) {
        HiAdLog.i(TAG, "open fast app");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startLandingPageActivity(context, intent,2);
    }

    public static void openApp(final Context context, final Intent intent) {
        HiAdLog.i(TAG, "open app");
        ApkUtil.ActivityInfo matchActivityInfo = getActivityInfo(context, intent);
        // When no single activity matches, intent type 1 and reason 1 are reported, and nothing is
        // started.
        if (matchActivityInfo == null) {
            if (mEventProcessor != null) {
                mEventProcessor.onIntentOpenEvent(EventType.INTENTFAIL, 1, 1);
            }
        } else {
            startLandingPageActivity(context, intent, 1);
        }
    }

    public static void openAppMarket(final Context context, final String url) {
        HiAdLog.i(TAG, "open app market");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only the market intent gets FLAG_ACTIVITY_NEW_TASK.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startLandingPageActivity(context, marketIntent, 3);
    }

    /**
     * A static overload with an extra intent type; it does not override Activity.startActivity.
     * Only ActivityNotFoundException is caught. Reason 2 is chosen when the intent's package is
     * installed, and 1 otherwise.
     */
    public static void startActivity(final Context context, final Intent intent, final int intentType) {
        try {
            startContextActivity(context, intent);
            if (mEventProcessor != null) {
                mEventProcessor.onIntentOpenEvent(EventType.INTENTSUCCESS, intentType, null);
            }
        } catch (ActivityNotFoundException ex) {
            int failReason = 1;
            if (ApkUtil.isPackageInstalled(context, intent.getPackage())) {
                failReason = 2;
            }
            if (mEventProcessor != null) {
                mEventProcessor.onIntentOpenEvent(EventType.INTENTFAIL, intentType, failReason);
            }
        }
    }

    /**
     * The dialog closes when the close text is tapped, or after DELAY_MILLIS (2000 ms). When the
     * context is not an Activity, the window is set to TYPE_SYSTEM_ALERT.
     */
    public static void showNoInstalledDialog(final Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.hiad_dialog_no_installed_dialog, null);
        TextView tvClose = layout.findViewById(R.id.hiad_tv_close);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(layout, VIEW_SPACING_LEFT, 0, VIEW_SPACING_RIGHT, 0);
        // Both close paths check isShowing, so whichever of the tap or the timer comes second does
        // nothing.
        tvClose.setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
        layout.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, DELAY_MILLIS);
    }

    private void getIntents() {
        // Calls Activity's own getIntent(), not the static getIntent(Uri) overload above.
        mUrl = getIntent().getStringExtra(WEB_URL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_landing_page);
        getIntents();
        adWebView = findViewById(R.id.id_landing_webview);
        View errorLayoutView = getLayoutInflater().inflate(R.layout.hiad_layout_page_load_fail, null);
        adWebView.setErrorPageView(errorLayoutView);
        try {
            // If the extra is missing or the cast fails, the exception is logged and the web view
            // gets no landing data. The page still loads mUrl.
            adLandingPageData = (AdLandingPageData)getIntent().getSerializableExtra(LANDING_PAGE_DATA);
            adWebView.setAdLandingPageData(adLandingPageData);
        } catch (Exception e) {
            Log.w(TAG, "intent get adLandingPageData extra exception");
        }
        adWebView.loadPage(mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adWebView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        adWebView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        adWebView.onStop();
    }

    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static void startLandingPageActivity(Context context, Intent intent, int intentType) {
        // A null intent returns here, before startActivity runs, so no event is reported for it.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/huawei/hms/ads/vast/openalliance/ad/activity/LandingPageActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        startActivity(context, intent, intentType);
    }
}
