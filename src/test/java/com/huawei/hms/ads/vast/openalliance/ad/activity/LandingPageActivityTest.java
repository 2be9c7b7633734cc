/*
 * Robolectric tests cover how the landing page activity opens an ad's click URL. Web URLs start
 * the landing page with a WebView, deep links and market links start other apps, and a list of
 * click actions passes the URL along a chain of handlers until one of them opens it. Open attempts
 * are stored through the event DAO as analysis events, and events() reads them back as sorted text
 * lines. setUp initialises the ads application context and resets the DAO singleton and its
 * tables, so each test starts with no stored events. answer registers fake activities with the
 * package manager so that intents can resolve.
 */
package com.huawei.hms.ads.vast.openalliance.ad.activity;

import static com.huawei.hms.ads.vast.IntentOpenHandlerFactory.CLICK_ACTION_APP;
import static com.huawei.hms.ads.vast.IntentOpenHandlerFactory.CLICK_ACTION_APP_MARKET;
import static com.huawei.hms.ads.vast.IntentOpenHandlerFactory.CLICK_ACTION_FAST_APP;
import static com.huawei.hms.ads.vast.IntentOpenHandlerFactory.CLICK_ACTION_WEB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.huawei.hms.ads.vast.EventDao;
import com.huawei.hms.ads.vast.R;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.AnalysisEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.openalliance.ad.webview.PPSWebView;
import com.huawei.hms.ads.vast.player.VastApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {
    private static final String PAGE = "http://localhost/page";

    private Application app;

    private Activity activity;

    private EventDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VastApplication.init(app);
        EventDao.instance = null;
        dao = EventDao.getInstance(VastApplication.getContext());
        dao.clearAll();
    }

    private static AdLandingPageData data(Integer... clickActions) {
        // Every test uses content id "c1" and PAGE; only the list of click actions varies.
        return new AdLandingPageData("c1", 1, PAGE, Arrays.asList(clickActions));
    }

    /** Registers an activity of package pkg answering VIEW intents of the scheme in the given categories. */
    private void answer(String pkg, String scheme, String... categories) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The fake component is pkg plus ".Main", added only if the package manager does not have
        // it yet.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        for (String category : categories) {
            filter.addCategory(category);
        }
        // This filter decides which VIEW intents resolve to the activity; without CATEGORY_DEFAULT
        // an implicit startActivity does not match it.
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Stored intent-open events as "type intentType failReason", in any order. */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (EventRecord r : dao.queryRecords(AnalysisEventRecord.class, 10).values()) {
            // toRecord gives the stored row's column values; sorting afterwards makes the list
            // independent of the DAO map's order.
            ContentValues cv = r.toRecord(app);
            events.add(r.getType() + " " + cv.get("param1") + " " + cv.get("param2"));
        }
        Collections.sort(events);
        return events;
    }

    private Intent launch(String url, AdLandingPageData data) {
        LandingPageActivity.launchDetailActivity(activity, url, data);
        // This is null when the code started no activity, which the tests take to mean the URL was
        // not opened.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webUrlShowsLandingPageAndPassesLifecycleOn() {
        Intent started = launch(PAGE, data());
        assertEquals(LandingPageActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<LandingPageActivity> controller =
                Robolectric.buildActivity(LandingPageActivity.class, started).setup();
        PPSWebView page = controller.get().findViewById(R.id.id_landing_webview);
        // PPSWebView holds the WebView as its first child and an error view as its second.
        WebView web = (WebView) page.getChildAt(0);
        View error = page.getChildAt(1);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("c1", controller.get().adLandingPageData.getContentId());
        assertTrue(shadowOf(web).wasOnResumeCalled());
        assertEquals(View.GONE, error.getVisibility());

        // After a load error the page shows the error view and hides the WebView.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", PAGE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Pause and stop reach the WebView's onPause; destroy reaches its destroy.
        controller.pause().stop();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        controller.destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void blankUrlLogsAndBlacklistedHostIsReportedNotOpened() {
        // A blank URL starts nothing and stores no analysis event.
        assertNull(launch(" ", data()));
        assertTrue(events().isEmpty());

        // With localhost on the blacklist in shared preferences, PAGE is blocked: nothing starts,
        // and a blockedUrl EventRecord with the URL and content id is stored.
        app.getSharedPreferences(SpHandler.SP_NAME, 0).edit()
                .putStringSet(SpHandler.LAND_PAGE_BLACK_LIST, Collections.singleton("localhost")).commit();
        assertNull(launch(PAGE, data()));
        EventRecord blocked = dao.queryRecords(EventRecord.class, 10).values().iterator().next();
        assertEquals("blockedUrl " + PAGE + " c1", blocked.getType() + " " + blocked.getUrl() + " " + blocked.getContentId());
    }

    @Test
    public void deepLinksOpenAndReportTheirIntentType() {
        answer("com.fast", "hwfastapp", Intent.CATEGORY_DEFAULT);
        answer("com.market", "market", Intent.CATEGORY_DEFAULT);
        answer("com.app", "myapp", Intent.CATEGORY_DEFAULT, Intent.CATEGORY_BROWSABLE);
        // checkActivities(true) makes startActivity throw when no activity resolves, so an intent
        // nobody answers fails as it would on a device.
        shadowOf(app).checkActivities(true);

        assertEquals(Uri.parse("hwfastapp://app/1"), launch("hwfastapp://app/1", data()).getData());
        Intent market = launch("market://details?id=com.app", data());
        // The market intent is started in a new task.
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(Uri.parse("myapp://open"), launch("intent://open#Intent;scheme=myapp;end", data()).getData());
        // Three successful opens, one for each intent type 1 to 3, each with fail reason 0.
        assertEquals(Arrays.asList("intentSuccess 1 0", "intentSuccess 2 0", "intentSuccess 3 0"), events());
    }

    @Test
    public void failedOpensReportTheirReason() {
        shadowOf(app).checkActivities(true);
        // no activity, then two: not opened
        assertNull(launch("myapp://open", data()));
        answer("com.a", "myapp", Intent.CATEGORY_DEFAULT);
        answer("com.b", "myapp", Intent.CATEGORY_DEFAULT);
        assertNull(launch("myapp://open", data()));
        // nothing answers the market; com.c's only activity is no default handler
        assertNull(launch("market://details?id=x", data()));
        answer("com.c", "cscheme", Intent.CATEGORY_BROWSABLE);
        // The intent names package com.c, and com.c's filter lacks CATEGORY_DEFAULT, so nothing
        // resolves.
        assertNull(launch("intent://open#Intent;scheme=cscheme;package=com.c;end", data()));
        assertEquals(Arrays.asList("intentFail 1 1", "intentFail 1 1", "intentFail 1 2", "intentFail 3 1"), events());
    }

    @Test
    public void clickActionListSendsUrlDownTheChain() {
        shadowOf(app).checkActivities(true);
        answer("com.a", "market", Intent.CATEGORY_DEFAULT);
        answer("com.b", "market", Intent.CATEGORY_DEFAULT);
        // two apps answer: the app handler fails, the web one passes, the market opens it
        Intent market = launch("market://details?id=x", data(CLICK_ACTION_APP, CLICK_ACTION_WEB, CLICK_ACTION_APP_MARKET));
        // The market intent is still opened at the end of the chain, after the first two handlers
        // have passed the URL on.
        assertEquals(Uri.parse("market://details?id=x"), market.getData());
        // the fast app handler passes a web URL on to the web handler
        Intent page = launch(PAGE, data(CLICK_ACTION_FAST_APP, CLICK_ACTION_WEB));
        // The landing page gets the URL in its WEB_URL extra.
        assertEquals(PAGE, page.getStringExtra(LandingPageActivity.WEB_URL));
        // nothing answers: reported, and the chain ends in the default handler
        assertNull(launch("hwfastapp://app/1", data(CLICK_ACTION_FAST_APP)));
        // Three events: the app handler's failure, the market's success and the last fast-app
        // failure; handing the web URL on stores none.
        assertEquals(Arrays.asList("intentFail 1 1", "intentFail 2 1", "intentSuccess 3 0"), events());
    }

    @Test
    public void getIntentMakesBrowsableIntentsWithoutTarget() {
        Intent intent = LandingPageActivity.getIntent(
                Uri.parse("intent://open#Intent;scheme=MyApp;component=com.a/.Main;SEL;action=x;end"));
        // getIntent strips the component and the selector and adds CATEGORY_BROWSABLE, so only
        // activities that accept browsable links can take the intent; the scheme comes out in
        // lower case.
        assertNull(intent.getComponent());
        assertNull(intent.getSelector());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("myapp", intent.getData().getScheme());
        // A plain http URL and a string with no scheme both give null.
        assertNull(LandingPageActivity.getIntent(Uri.parse(PAGE)));
        assertNull(LandingPageActivity.getIntent(Uri.parse("no-scheme")));
    }

    @Test
    public void noInstalledDialogClosesOnTapOrAfterTwoSeconds() {
        LandingPageActivity.showNoInstalledDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.hiad_tv_close).performClick();
        assertFalse(dialog.isShowing());

        LandingPageActivity.showNoInstalledDialog(activity);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // At 1999 ms the dialog still shows; one more millisecond reaches the two-second
        // auto-dismiss.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}
