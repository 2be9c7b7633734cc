package com.huawei.hms.ads.vast.player.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.VastLinearAdManager;
import com.huawei.hms.ads.vast.player.base.BaseVideoController;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;
import com.huawei.hms.ads.vast.player.model.adslot.AdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.adslot.LinearAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.NonLinearAdSlot;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VastAdPlayerTest {
    private final VastAdPlayer player = VastAdPlayer.getInstance();
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String track;
    private String image;
    private String missing;
    private Activity activity;
    private FrameLayout linear;
    private FrameLayout nonLinear;
    private FrameLayout companion;
    private VastLinearAdManager controlled;

    @Before
    public void setUp() throws Exception {
        VastApplication.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        track = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        File file = File.createTempFile("creative", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = file.toURI().toString();
        missing = new File(file.getParent(), "missing.png").toURI().toString();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        linear = container(root);
        nonLinear = container(root);
        companion = container(root);
        player.registerLinearAdView(linear, new BaseVideoController() {
            @Override
            public void setLinearAdManager(VastLinearAdManager linearAdManager) {
                controlled = linearAdManager;
            }

            @Override
            public void release() {
                controlled = null;
            }
        });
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
        creative.setContentId(name);
        creative.setUrl(url);
        creative.setDuration(400);
        creative.setClickThroughUrl("https://localhost/" + name);
        creative.getImpressionUrlList().add(new ImpressionUrl(track + name + "/impression"));
        creative.getClickTrackingList().add(new ClickTracking(track + name + "/click"));
        creative.getErrorUrlList().add(track + name + "/error");
        for (String event : Arrays.asList("creativeView", "start", "closeLinear")) {
            creative.getTrackingEvents().put(event, Collections.singletonList(new Tracking(track + name + "/" + event, 0)));
        }
        return creative;
    }

    private LinearCreative linear(String name, String url) {
        return creative(new LinearCreative(), name, url);
    }

    private void serve(String slot, List<LinearCreative> linears, LinearCreative backUp,
            List<NonLinearCreative> nonLinears, CompanionCreative... companions) {
        AdServer.putAds(slot, new AdsData(linears, backUp, nonLinears, Arrays.asList(companions)));
    }

    private LinearAdSlot linearSlot(String slot, int strategy) {
        LinearAdSlot adSlot = new LinearAdSlot(slot, linear);
        adSlot.setCreativeMatchStrategy(strategy);
        return adSlot;
    }

    private static class Recorder implements AdsRequestListener {
        final List<String> events = new ArrayList<>();

        public void onSuccess(ViewGroup container, int code) { events.add("success" + code); }
        public void onFailed(ViewGroup container, int code) { events.add("failed" + code); }
        public void playAdReady() { events.add("ready"); }
        public void playAdFinish() { events.add("finish"); }
        public void onBufferStart() { events.add("bufferStart"); }
        public void onBufferEnd() { }
    }

    private List<String> startLinear(String slot, int strategy) throws InterruptedException {
        Recorder recorder = new Recorder();
        player.startLinearAd(linearSlot(slot, strategy), recorder);
        waitFor(() -> recorder.events.contains("finish") || recorder.events.contains("failed4000")
                || recorder.events.contains("failed4006"));
        return recorder.events;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startLinearAdPlaysCreativesAndShowsCompanions() throws Exception {
        serve("linear", Arrays.asList(linear("l1", image), linear("l2", image)), null,
                Collections.emptyList(), creative(new CompanionCreative(), "c1", image));
        Recorder recorder = new Recorder();
        player.startLinearAd(linearSlot("linear", AdSlot.MATCH_FIRST_SUCCESS), recorder);
        waitFor(player::isLinearPlaying);
        assertTrue(player.isLinearAdShown());
        assertEquals("l1", player.getCurrentLinearCreative().getContentId());
        waitFor(() -> recorder.events.contains("finish"));
        assertEquals(Arrays.asList("success2000", "ready", "bufferStart", "finish"), recorder.events);
        waitFor(() -> hits.containsAll(Arrays.asList("/l1/impression", "/l1/creativeView", "/l1/start",
                "/l2/impression", "/l2/start", "/c1/creativeView")));
        assertEquals(1, companion.getChildCount());
    }

    @Test
    public void linearAdErrors() throws Exception {
        assertEquals(Collections.singletonList("failed4000"), startLinear("unknown", AdSlot.MATCH_DIRECT));

        serve("strict", Collections.singletonList(linear("s1", image)), null, Collections.emptyList(),
                creative(new CompanionCreative(), "s2", missing));
        assertEquals(Arrays.asList("success2000", "failed4006"), startLinear("strict", AdSlot.MATCH_STRICT));
        waitFor(() -> hits.contains("/s1/error"));

        serve("missing", Collections.singletonList(linear("m1", missing)), null, Collections.emptyList());
        assertEquals(Arrays.asList("success2000", "failed4003", "finish"), startLinear("missing", AdSlot.MATCH_DIRECT));

        serve("backup", Collections.singletonList(linear("b1", missing)), linear("b2", image),
                Collections.emptyList());
        assertEquals(Arrays.asList("success2000", "ready", "bufferStart", "finish"),
                startLinear("backup", AdSlot.MATCH_DIRECT));
        waitFor(() -> hits.containsAll(Arrays.asList("/m1/error", "/b1/error", "/b2/impression")));
    }

    @Test
    public void startAdPodsPlaysLinearThenNonLinear() throws Exception {
        player.registerNonLinearAdView(nonLinear);
        serve("pods", Collections.singletonList(linear("p1", image)), null,
                Collections.singletonList(creative(new NonLinearCreative(), "p2", image)));
        Recorder recorder = new Recorder();
        player.startAdPods(linearSlot("pods", AdSlot.MATCH_DIRECT), recorder);
        waitFor(player::isNonlinearPlaying);
        assertEquals(Arrays.asList("success2000", "ready", "bufferStart", "finish"), recorder.events);
        assertEquals("p2", player.getCurrentNonLinearCreative().getContentId());
        waitFor(() -> hits.containsAll(Arrays.asList("/p1/start", "/p2/impression", "/p2/creativeView")));
    }

    @Test
    public void startNonlinearAdShowsCreativeAndCompanionAndOpensClicks() throws Exception {
        player.registerNonLinearAdView(nonLinear);
        serve("nonlinear", Collections.emptyList(), null,
                Collections.singletonList(creative(new NonLinearCreative(), "n1", image)),
                creative(new CompanionCreative(), "n2", image));
        Recorder recorder = new Recorder();
        player.startNonlinearAd(new NonLinearAdSlot("nonlinear"), recorder);
        waitFor(player::isNonlinearPlaying);
        assertEquals(Arrays.asList("success2000", "ready"), recorder.events);
        player.mVastNonLinearAdManger.nonLinearView.performClick();
        waitFor(() -> hits.containsAll(Arrays.asList("/n1/impression", "/n1/click", "/n2/creativeView")));
        waitFor(() -> recorder.events.contains("finish"));

        serve("broken", Collections.emptyList(), null,
                Collections.singletonList(creative(new NonLinearCreative(), "n3", missing)));
        Recorder failed = new Recorder();
        player.startNonlinearAd(new NonLinearAdSlot("broken"), failed);
        waitFor(() -> failed.events.contains("finish"));
        assertEquals(Arrays.asList("success2000", "failed4001", "finish"), failed.events);
    }

    @Test
    public void pauseResumeAndBackPress() throws Exception {
        LinearCreative longOne = linear("k1", image);
        longOne.setDuration(100000);
        serve("long", Collections.singletonList(longOne), null, Collections.emptyList());
        player.startLinearAd(linearSlot("long", AdSlot.MATCH_DIRECT), new Recorder());
        waitFor(player::isLinearPlaying);
        player.pause();
        assertFalse(player.isLinearPlaying());
        player.resume();
        assertTrue(player.isLinearPlaying());

        controlled.setFullScreen(true);
        assertEquals(android.view.View.GONE, companion.getVisibility());
        assertTrue(player.onBackPressed(activity));
        assertEquals(android.view.View.VISIBLE, companion.getVisibility());
        assertFalse(player.onBackPressed(activity));
        waitFor(() -> hits.contains("/k1/closeLinear"));
    }

    @Test
    public void viewsConfigAndLocale() {
        assertEquals(1, linear.getChildCount());
        player.unregisterLinearAdView(linear);
        assertEquals(0, linear.getChildCount());
        player.registerNonLinearAdView(nonLinear);
        assertEquals(1, nonLinear.getChildCount());
        player.unregisterNoLinearAdView(nonLinear);
        assertEquals(0, nonLinear.getChildCount());
        player.unregisterCompanionAdView(companion);
        assertNull(companion.getTag());

        PlayerConfig config = PlayerConfig.newBuilder().build();
        player.setConfig(config);
        player.setConfig(null);
        assertSame(config, player.getConfig());

        player.changeLocalLanguage(activity, java.util.Locale.FRANCE);
        assertEquals(java.util.Locale.FRANCE, activity.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void releaseCancelsFetchesAndResets() throws Exception {
        serve("three", Arrays.asList(linear("r1", image), linear("r2", image), linear("r3", image)), null,
                Collections.emptyList());
        Recorder cancelled = new Recorder();
        player.startLinearAd(linearSlot("three", AdSlot.MATCH_DIRECT), cancelled);
        player.release();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled.events.isEmpty());

        player.registerLinearAdView(linear, null);
        player.startLinearAd(linearSlot("three", AdSlot.MATCH_DIRECT), new Recorder());
        waitFor(player::isLinearPlaying);
        player.release();
        assertFalse(player.isLinearPlaying());
        assertNull(player.getCurrentLinearCreative());
        assertEquals(0, BitmapLruCache.getInstance().size());

        player.registerLinearAdView(linear, null);
        assertEquals(Arrays.asList("success2000", "ready", "bufferStart", "finish"),
                startLinear("three", AdSlot.MATCH_DIRECT));
    }
}
