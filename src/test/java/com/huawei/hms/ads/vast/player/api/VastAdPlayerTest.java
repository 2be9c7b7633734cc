/*
 * Exercises the VastAdPlayer singleton end to end under Robolectric. Ads are put into AdServer by
 * slot id, started through the player with a recording listener, and shown in three FrameLayout
 * containers of a real activity. Their tracking requests reach a local HttpServer that logs paths
 * and answers 200. Loads finish off the main thread while timers run on the main looper, so
 * waitFor advances the looper in small steps between real sleeps. State persists in the singleton
 * between tests, so tearDown releases it and unregisters each container.
 */
package com.huawei.hms.ads.vast.player.api;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.domain.advertisement.*;
import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.VastLinearAdManager;
import com.huawei.hms.ads.vast.player.base.BaseVideoController;
import com.huawei.hms.ads.vast.player.model.*;
import com.huawei.hms.ads.vast.player.model.adslot.*;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;
import com.huawei.hms.ads.vast.player.model.remote.AdServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VastAdPlayerTest {
    /**
     * These are the listener tokens of a linear request that plays to its end, even with two
     * creatives. onBufferEnd records nothing.
     */
    private static final List<String> PLAYED = asList("success2000", "ready", "bufferStart", "finish");
    /**
     * The same instance serves every test, which is why tearDown releases and unregisters.
     */
    private final VastAdPlayer player = VastAdPlayer.getInstance();
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String image;
    private String missing;
    private Activity activity;
    private FrameLayout linear;
    private FrameLayout nonLinear;
    private FrameLayout companion;
    private VastLinearAdManager controlled;

    /**
     * Turns each callback into a token such as success2000 or failed4006, so whole sequences can
     * be compared.
     */
    private static class Recorder implements AdsRequestListener {
        final List<String> events = new ArrayList<>();

        public void onSuccess(ViewGroup container, int code) { events.add("success" + code); }
        public void onFailed(ViewGroup container, int code) { events.add("failed" + code); }
        public void playAdReady() { events.add("ready"); }
        public void playAdFinish() { events.add("finish"); }
        public void onBufferStart() { events.add("bufferStart"); }
        public void onBufferEnd() { }
    }

    @Before
    public void setUp() throws Exception {
        VastApplication.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // Every path gets 200 with no body, and only the path is recorded.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        File file = File.createTempFile("creative", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = file.toURI().toString();
        // The suffix gives a file URL that names no file.
        missing = image + ".missing";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        linear = container(root);
        nonLinear = container(root);
        companion = container(root);
        player.registerLinearAdView(linear, new BaseVideoController() {
            // Keeps the VastLinearAdManager the player hands over, so pauseResumeAndBackPress can
            // switch full screen through it.
            public void setLinearAdManager(VastLinearAdManager linearAdManager) { controlled = linearAdManager; }
            public void release() { }
        });
        // The companion container is registered with a null second argument.
        player.registerCompanionAdView(companion, null);
    }

    @After
    public void tearDown() {
        player.release();
        player.unregisterLinearAdView(linear);
        player.unregisterNoLinearAdView(nonLinear);
        player.unregisterCompanionAdView(companion);
        server.stop(0);
    }

    private FrameLayout container(FrameLayout root) {
        FrameLayout view = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        return view;
    }

    private <T extends CreativeResource> T creative(T creative, String name, String url) {
        // All of a creative's URLs sit under its name, so a hit such as /l1/start shows which
        // creative reported. Each creative lasts 400 ms and has creativeView, start and
        // closeLinear events at offset 0.
        String track = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + "/";
        creative.setContentId(name);
        creative.setUrl(url);
        creative.setDuration(400);
        creative.setClickThroughUrl("https://localhost/" + name);
        creative.getImpressionUrlList().add(new ImpressionUrl(track + "impression"));
        creative.getClickTrackingList().add(new ClickTracking(track + "click"));
        creative.getErrorUrlList().add(track + "error");
        for (String event : asList("creativeView", "start", "closeLinear")) {
            creative.getTrackingEvents().put(event, singletonList(new Tracking(track + event, 0)));
        }
        return creative;
    }

    private LinearCreative linear(String name, String url) {
        return creative(new LinearCreative(), name, url);
    }

    private static void serve(String slot, List<LinearCreative> linears, LinearCreative backUp,
            List<NonLinearCreative> nonLinears, CompanionCreative... companions) {
        AdServer.putAds(slot, new AdsData(linears, backUp, nonLinears, asList(companions)));
    }

    private LinearAdSlot slot(String slotId, int strategy) {
        // The slot ties the slot id to the linear container.
        LinearAdSlot slot = new LinearAdSlot(slotId, linear);
        slot.setCreativeMatchStrategy(strategy);
        return slot;
    }

    private List<String> startLinear(String slotId, int strategy) throws InterruptedException {
        Recorder recorder = new Recorder();
        player.startLinearAd(slot(slotId, strategy), recorder);
        // failed4000 and failed4006 end a request without finish in linearAdErrors, so either one
        // also stops the wait.
        waitFor(() -> recorder.events.contains("finish") || recorder.events.contains("failed4000")
                || recorder.events.contains("failed4006"));
        return recorder.events;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The main looper's clock runs no faster than real time, so the players' timeouts never
        // fire before a slow load has had its time.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startLinearAdPlaysCreativesAndShowsCompanions() throws Exception {
        serve("linear", asList(linear("l1", image), linear("l2", image)), null, emptyList(),
                creative(new CompanionCreative(), "c1", image));
        Recorder recorder = new Recorder();
        player.startLinearAd(slot("linear", AdSlot.MATCH_FIRST_SUCCESS), recorder);
        waitFor(player::isLinearPlaying);
        assertTrue(player.isLinearAdShown());
        // l1 is the first of the two creatives served.
        assertEquals("l1", player.getCurrentLinearCreative().getContentId());
        waitFor(() -> recorder.events.contains("finish"));
        // Both creatives play, yet the listener sees a single success, ready, bufferStart and
        // finish.
        assertEquals(PLAYED, recorder.events);
        // The companion's view is added to the companion container.
        assertEquals(1, companion.getChildCount());
        waitFor(() -> hits.containsAll(asList("/l1/impression", "/l1/creativeView", "/l1/start",
                "/l2/impression", "/l2/start", "/c1/creativeView")));
        // A second request leaves the first one's listener out.
        assertEquals(PLAYED, startLinear("linear", AdSlot.MATCH_FIRST_SUCCESS));
        // The first recorder still equals PLAYED, so it got nothing from the second request.
        assertEquals(PLAYED, recorder.events);
    }

    @Test
    public void linearAdErrors() throws Exception {
        // An unknown slot fails with 4000 and gets no success.
        assertEquals(singletonList("failed4000"), startLinear("unknown", AdSlot.MATCH_DIRECT));

        serve("strict", singletonList(linear("s1", image)), null, emptyList(),
                creative(new CompanionCreative(), "s2", missing));
        // Under MATCH_STRICT, a companion that cannot load fails the request with 4006 after
        // success, and no finish follows.
        assertEquals(asList("success2000", "failed4006"), startLinear("strict", AdSlot.MATCH_STRICT));

        serve("missing", singletonList(linear("m1", missing)), null, emptyList());
        // A linear creative that cannot load reports 4003 and still finishes.
        assertEquals(asList("success2000", "failed4003", "finish"), startLinear("missing", AdSlot.MATCH_DIRECT));
        // Both s1 and m1 send their error URLs.
        waitFor(() -> hits.containsAll(asList("/s1/error", "/m1/error")));
    }

    @Test
    public void startAdPodsPlaysLinearThenNonLinear() throws Exception {
        // The nonlinear container is registered here only, and tearDown unregisters it.
        player.registerNonLinearAdView(nonLinear);
        serve("pods", singletonList(linear("p1", image)), null,
                singletonList(creative(new NonLinearCreative(), "p2", image)));
        Recorder recorder = new Recorder();
        player.startAdPods(slot("pods", AdSlot.MATCH_DIRECT), recorder);
        // finish comes from the linear part, after which the nonlinear creative is playing.
        waitFor(() -> recorder.events.contains("finish") && player.isNonlinearPlaying());
        assertEquals(PLAYED, recorder.events);
        assertEquals("p2", player.getCurrentNonLinearCreative().getContentId());
        waitFor(() -> hits.containsAll(asList("/p1/start", "/p2/impression", "/p2/creativeView")));
    }

    @Test
    public void startNonlinearAdShowsCreativeAndCompanionAndOpensClicks() throws Exception {
        player.registerNonLinearAdView(nonLinear);
        serve("nonlinear", emptyList(), null, singletonList(creative(new NonLinearCreative(), "n1", image)),
                creative(new CompanionCreative(), "n2", image));
        Recorder recorder = new Recorder();
        player.startNonlinearAd(new NonLinearAdSlot("nonlinear"), recorder);
        waitFor(() -> recorder.events.contains("ready"));
        assertTrue(player.isNonlinearPlaying());
        assertEquals(asList("success2000", "ready"), recorder.events);
        // Clicking the nonlinear view starts LandingPageActivity, read back from the shadow
        // activity, and reports the n1 click.
        player.mVastNonLinearAdManger.nonLinearView.performClick();
        assertEquals(LandingPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> hits.containsAll(asList("/n1/impression", "/n1/click", "/n2/creativeView")));

        serve("broken", emptyList(), null, singletonList(creative(new NonLinearCreative(), "n3", missing)));
        Recorder failed = new Recorder();
        player.startNonlinearAd(new NonLinearAdSlot("broken"), failed);
        waitFor(() -> failed.events.contains("finish"));
        // A nonlinear image that cannot load gives 4001 then finish, and only to the new listener.
        assertEquals(asList("success2000", "failed4001", "finish"), failed.events);
        assertFalse(recorder.events.contains("failed4001"));
    }

    @Test
    public void pauseResumeAndBackPress() throws Exception {
        LinearCreative longOne = linear("k1", image);
        // A 100000 ms duration keeps the creative playing for the whole test.
        longOne.setDuration(100000);
        serve("long", singletonList(longOne), null, emptyList());
        player.startLinearAd(slot("long", AdSlot.MATCH_DIRECT), new Recorder());
        waitFor(player::isLinearPlaying);
        player.pause();
        assertFalse(player.isLinearPlaying());
        player.resume();
        assertTrue(player.isLinearPlaying());

        controlled.setFullScreen(true);
        // Full screen hides the companion container.
        assertEquals(View.GONE, companion.getVisibility());
        // The first back press is consumed and shows the companion again. The second is not
        // consumed, and closeLinear is then reported.
        assertTrue(player.onBackPressed(activity));
        assertEquals(View.VISIBLE, companion.getVisibility());
        assertFalse(player.onBackPressed(activity));
        waitFor(() -> hits.contains("/k1/closeLinear"));
    }

    @Test
    public void linearClickReportsAndOpensClickThrough() throws Exception {
        LinearCreative clicked = linear("t1", image);
        clicked.setDuration(100000);
        // Adds a second click URL, the first plus 2, so the test shows each click URL is sent.
        clicked.getClickTrackingList().add(new ClickTracking(clicked.getClickTrackingList().get(0).getUrl() + "2"));
        serve("click", singletonList(clicked), null, emptyList());
        player.startLinearAd(slot("click", AdSlot.MATCH_DIRECT), new Recorder());
        waitFor(player::isLinearPlaying);
        // The first child of the linear container takes the click. The landing page receives the
        // creative's click-through URL in WEB_URL.
        linear.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://localhost/t1", page.getStringExtra(LandingPageActivity.WEB_URL));
        waitFor(() -> hits.containsAll(asList("/t1/click", "/t1/click2")));
    }

    @Test
    public void viewsConfigAndLocale() {
        // registerLinearAdView in setUp added one child, and unregistering removes it.
        assertEquals(1, linear.getChildCount());
        player.unregisterLinearAdView(linear);
        assertEquals(0, linear.getChildCount());
        player.registerNonLinearAdView(nonLinear);
        assertEquals(1, nonLinear.getChildCount());
        player.unregisterNoLinearAdView(nonLinear);
        assertEquals(0, nonLinear.getChildCount());
        player.unregisterCompanionAdView(companion);
        // Unregistering the companion container clears its tag.
        assertNull(companion.getTag());

        PlayerConfig config = PlayerConfig.newBuilder().build();
        player.setConfig(config);
        // A null config leaves the earlier one in place.
        player.setConfig(null);
        assertSame(config, player.getConfig());
        // The activity's resources switch to the given locale.
        player.changeLocalLanguage(activity, Locale.FRANCE);
        assertEquals(Locale.FRANCE, activity.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void releaseCancelsFetchesAndResets() throws Exception {
        serve("three", asList(linear("r1", image), linear("r2", image), linear("r3", image)), null, emptyList());
        Recorder cancelled = new Recorder();
        player.startLinearAd(slot("three", AdSlot.MATCH_DIRECT), cancelled);
        // Releasing right after the start means the listener gets nothing, even after the main
        // looper runs.
        player.release();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled.events.isEmpty());

        // The container is registered again, this time with a null controller, before the next
        // start.
        player.registerLinearAdView(linear, null);
        player.startLinearAd(slot("three", AdSlot.MATCH_DIRECT), new Recorder());
        waitFor(player::isLinearPlaying);
        player.release();
        assertFalse(player.isLinearPlaying());
        assertNull(player.getCurrentLinearCreative());
        // Release also empties the bitmap cache.
        assertEquals(0, BitmapLruCache.getInstance().size());

        player.registerLinearAdView(linear, null);
        // After another release and registration, a full request plays normally.
        assertEquals(PLAYED, startLinear("three", AdSlot.MATCH_DIRECT));
    }
}
